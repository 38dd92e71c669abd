package dramedor.model.business;

/**
 * Base of every object stored in a database table. A null id means the object is not saved yet.
 * Equal objects are of the same class and have the same id.
 */
public abstract class BussinesObject implements StateObject {
	private static final long serialVersionUID = 1L;

	private Long id;

	protected BussinesObject(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public boolean isNew() {
		return id == null;
	}

	@Override
	public int hashCode() {
		return (id == null) ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		BussinesObject other = (BussinesObject) obj;
		return (id == null) ? other.id == null : id.equals(other.id);
	}
}
