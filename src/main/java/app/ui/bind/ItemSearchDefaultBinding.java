/*
 * Uses the search-bar binding unchanged, with its empty default settings.
 */
package app.ui.bind;

public class ItemSearchDefaultBinding extends ItemSearchBinding
{
}
