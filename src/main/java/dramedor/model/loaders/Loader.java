package dramedor.model.loaders;

/**
 * Through AndroidLoader, load() runs on a worker thread, and any exception it throws is delivered
 * to onLoadingException.
 */
public interface Loader<DATA>
{
	/**
	 * Loads the data, can be time intensive or just a routine.
	 */
	public DATA load() throws Exception;
	
	/**
	 * Requests to stop the load of data.
	 */
	public void stop();
	
}
