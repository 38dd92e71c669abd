/*
 * Holds one entry of a rotation sequence: a standard shift id plus the entry's position, seqNo, on
 * top of the id kept by BussinesObject. equals and hashCode build on the superclass results and
 * add seqNo and shiftId, so the same shift at two positions gives two unequal entries.
 * INVALID_SEQ_NO marks an entry that has no position yet.
 */
package dramedor.model.business.shifts;

import java.io.Serializable;

import dramedor.model.business.BussinesObject;

/**
 * Entry inside rotations manager.
 */
public abstract class BaseShiftRotations extends BussinesObject
        implements Serializable {
    /** Marker for new instance not having sequence number yet*/
    final static int INVALID_SEQ_NO = -1;
    
    private static final long serialVersionUID = 1L;

    private Long shiftId;
    /**
     * Equals the position in the group
     */
    private int seqNo;

    protected BaseShiftRotations(Long id, Long shiftId, int seqNo) {
        super(id);
        this.shiftId = shiftId;
        this.seqNo = seqNo;
    }
    
    /**
     * Copies the id, shiftId and seqNo.
     */
    protected BaseShiftRotations(BaseShiftRotations another) {
        super(another.getId());
        this.shiftId = another.shiftId;
        this.seqNo = another.seqNo;
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        final int prime = 31;
        result = prime * result + (seqNo ^ (seqNo >>> 32));
        result = prime * result + ((shiftId == null) ? 0 : shiftId.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj)) {
            return false;
        }
        BaseShiftRotations another = (BaseShiftRotations) obj;
        if (this.seqNo != another.seqNo)
            return false;
        
        if (this.shiftId == null) {
            if (another.shiftId != null)
                return false;
        } else if (!this.shiftId.equals(another.shiftId))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "BaseShiftRotations [shiftId=" + shiftId + ", seqNo=" + seqNo
                + "]";
    }
    
    public Long getShiftId() {
        return shiftId;
    }
    
    final protected void setShiftId(Long shiftId) {
        this.shiftId = shiftId;
    }
    
    public int getSeqNo() {
        return seqNo;
    }
    
    /**
     * Package-private, so only code in this package renumbers entries; the rotations manager sets
     * it to each entry's list index.
     */
    final void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }
    
    /**
     * Only -1 counts as invalid, so position 0 is valid.
     */
    final public boolean hasValidSeqNo() {
        return this.seqNo != INVALID_SEQ_NO;
    }
}
