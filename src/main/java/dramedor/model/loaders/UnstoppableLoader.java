package dramedor.model.loaders;

/**
 * Loader that ignores stop requests.
 */
public abstract class UnstoppableLoader<DATA> implements Loader<DATA>
{
	/**
	 * Declared final so that no subclass can make the load interruptible.
	 */
	@Override
	final public void stop()
	{
		//nothing to do
	}
}
