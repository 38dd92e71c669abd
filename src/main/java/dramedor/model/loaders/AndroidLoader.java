package dramedor.model.loaders;

import android.os.AsyncTask;
import android.util.Pair;

public class AndroidLoader
{
	/**
	 * Only the most recent load is tracked. Starting a new one cancels the previous one first, so
	 * no older result reaches its listener.
	 */
	private InternalAsyncLoad<?> currentlyRunningAsyncLoad;
	
	//Public methods
	public <DATA> void loadAndDisplayData( Loader<DATA> loader, LoadingListener<DATA> loadingListener )
	{
		//ensure, no async task is running
		stop();
		
		currentlyRunningAsyncLoad = new InternalAsyncLoad<DATA>( loader, loadingListener );
		// AsyncTask requires execute() on the UI thread. onPreExecute, and with it
		// onLoadingStarted, runs before this call returns.
		currentlyRunningAsyncLoad.execute( (Void[]) null );
	}
	
	/**
	 * Stops the currently active load, if it is still running
	 */
	public void stop()
	{
		// cancel(false) does not interrupt load(), which runs to its end. Only the result delivery
		// is suppressed.
		if ( currentlyRunningAsyncLoad != null )
			currentlyRunningAsyncLoad.cancel( false );
	}

	private class InternalAsyncLoad<DATA> extends AsyncTask<Void, Void, Pair<DATA, Exception>>
	{
		// Attributes
		private Loader<DATA> loader;
		private LoadingListener<DATA> loadingListener;
		
		// Constructor
		public InternalAsyncLoad(Loader<DATA> loader, LoadingListener<DATA> loadingListener)
		{
			this.loader = loader;
			this.loadingListener = loadingListener;
		}

		// Protected methods
		@Override
		protected void onPreExecute()
		{
			loadingListener.onLoadingStarted();
		}

		@Override
		protected Pair<DATA, Exception> doInBackground(Void... arg)
		{
			try
			{
				DATA data = loader.load();
				return new Pair<DATA, Exception>( data, null );
			} catch ( Exception ex )
			{
				// The exception is handed back as a value so it reaches the listener on the UI
				// thread instead of being lost on the worker thread.
				return new Pair<DATA, Exception>( null, ex );
			}
		}//doInBackground(Void...)

		/**
		 * For a cancelled task AsyncTask calls onCancelled instead of this method, so a stopped
		 * load gets none of the finished, success or exception callbacks.
		 */
		@Override
		protected void onPostExecute( Pair<DATA, Exception> result)
		{
			//free up the currently running task
			currentlyRunningAsyncLoad = null;
			
			//if loading was stopped, we never displayed any data and we dont need that anymore
			loadingListener.onLoadingFinished();
			
			// onLoadingFinished always comes before success or exception. On failure the data is
			// null.
			if ( isCancelled() == false )
			{
				//depending on success or error,
				//display our data
				if ( result.second != null )
					loadingListener.onLoadingException( result.second );
				else
					loadingListener.onLoadingSuccess( result.first );
			}
		}
	}
}
