package dramedor.model.loaders;

/**
 * Through AndroidLoader these run on the UI thread in order: started, then finished, then exactly
 * one of success or exception.
 */
public interface LoadingListener<DATA>
{
	/**
	 * The loading of the data got started.
	 */
	public void onLoadingStarted();

	/**
	 * The loading of the data finished, regardless if successfull or exceptionally.
	 */
	public void onLoadingFinished();
	
	/**
	 * The loading of the data was successfull and the data is passed.
	 */
	public void onLoadingSuccess( DATA data );
	
	/**
	 * Exception on loading.
	 */
	public void onLoadingException( Exception ex );
}
