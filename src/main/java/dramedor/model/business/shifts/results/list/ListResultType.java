package dramedor.model.business.shifts.results.list;

/**
 * The kind of row a ListResult stands for. Loaders come in past and future variants.
 */
public enum ListResultType
{
	NO_ITEMS, //no shifts 
	LOADER_PAST, //loader item
	LOADER_FUTURE, //loader item
	HEADER, //header item
	ITEM // normal list item
}
