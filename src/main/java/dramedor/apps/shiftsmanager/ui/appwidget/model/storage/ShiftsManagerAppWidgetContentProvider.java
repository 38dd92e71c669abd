/*
 * Serves widget PNG images to other processes through a content provider that only opens files
 * read-only. openAssetFile and openFile validate the URI with AppWidgetImageResolver. openFile
 * then resolves the URI path under the widget image folder and refuses any file whose canonical
 * path lies outside it. Query, insert, update and delete store nothing: they return null, the
 * given URI, or zero.
 */
package dramedor.apps.shiftsmanager.ui.appwidget.model.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ShiftsManagerAppWidgetContentProvider extends ContentProvider {

    /**
     * The mode argument is not used; the descriptor is always opened read-only.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {

        AppWidgetImageResolver.validateUri(uri);

        File fileRoot = AppWidgetImageResolver.resolveWidgetImageFilePath(false);

        // uri.getPath keeps its leading slash, for example "/widget1_7.png", and File still places
        // it under fileRoot as fileRoot/widget1_7.png.
        File file = new File(fileRoot, uri.getPath());

        /* Checks if file requested is outside the file tree we support. */
        try
        {
            // Canonical paths resolve ".." segments and symbolic links, so a path such as
            // "/widget1_7.png/../../x" is refused. The trailing separator keeps a sibling folder
            // whose name merely begins with the root's name from matching.
            if (!file.getCanonicalPath().startsWith(fileRoot.getCanonicalPath() + File.separator))
            {
                throw new IllegalArgumentException();
            }

            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        catch (IOException ioe)
        {
            // getCanonicalPath can throw IOException; it ends the same way as a path outside the
            // root.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {

        AppWidgetImageResolver.validateUri(uri);

        ParcelFileDescriptor pfd = openFile(uri, mode);

        // The asset descriptor spans the whole file: offset 0 and the length reported by
        // getStatSize.
        return new AssetFileDescriptor(pfd, 0, pfd.getStatSize());
    }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		// Every URI is reported as PNG, whichever file it names.
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return uri;
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
