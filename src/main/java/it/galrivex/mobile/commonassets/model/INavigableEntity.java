package it.galrivex.mobile.commonassets.model;

/**
 * Siren object reached through an href, with a title and a type.
 */
public interface INavigableEntity extends ISirenObject {

	public String getHref();

	@Override
	public String getTitle();

	public String getType();

	/**
	 * The caching strategies an entity can be loaded with.
	 */
	public enum Strategy {
		CONDITIONAL_UPDATE_CACHE,
		UPDATE_CACHE,
		USE_CACHE,
		USE_CACHE_IF_IN_SESSION,
		CONDITIONAL_USE_CACHE,
		BYPASS_CACHE,
		CONDITIONAL_TIME_CACHE,
		/**
		 * The default value used in place of a specific strategy.
		 */
		NONE;

		/**
		 * Returns the strategy with the given name, or {@link #NONE} when the name is null or unknown.
		 */
		public static Strategy safeValueOf(String name) {
			// Matching is exact and case-sensitive, so "use_cache" yields NONE.
			Strategy returnValue = NONE;

			if (name != null) {
				try {
					returnValue = Strategy.valueOf(name);
				} catch (IllegalArgumentException p) {
					returnValue = NONE;
				}
			}

			return returnValue;
		}
	}
}
