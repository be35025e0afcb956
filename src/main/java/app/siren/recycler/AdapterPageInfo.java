/*
 * Immutable value holding one page's list name, page number, href and next-state class, created
 * only through a builder that refuses to build until all four are set. Equality and hashing cover
 * all four fields, so two instances parsed from the same serialized string are interchangeable as
 * map keys. The nested Builder rejects direct instantiation; callers go through
 * PageInfo.PageInfoBuilder.create().
 */
package app.siren.recycler;

import java.util.ArrayList;
import java.util.List;

public final class AdapterPageInfo extends PageInfo {

	private final int pageNumber;
	private final String listName;
	private final String href;
	private final String nextStateClass;

	/**
	 * Strings compare with equals; none can be null, because each string setter rejects null and
	 * build requires every setter to have run.
	 */
	private boolean equalTo(AdapterPageInfo another) {
		return pageNumber == another.pageNumber
				&& listName.equals(another.listName)
				&& href.equals(another.href)
				&& nextStateClass.equals(another.nextStateClass);
	}

	private static Object requireNonNull(Object value, String name) {
		if (value == null) {
			throw new NullPointerException(name);
		}
		return value;
	}

	@Override
	public String getHref() {
		return href;
	}

	@Override
	public int getPageNumber() {
		return pageNumber;
	}

	@Override
	public String getListName() {
		return listName;
	}

	@Override
	public String getNextStateClass() {
		return nextStateClass;
	}

	@Override
	public boolean equals(Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof AdapterPageInfo && equalTo((AdapterPageInfo) another);
	}

	@Override
	public int hashCode() {
		// Each step computes h = 33*h + next hash (h << 5 is 32*h), with int overflow wrapping
		// silently; pageNumber 0 starts h at 177573, then 33*177573 plus the listName hash, and so
		// on.
		int h = pageNumber + 177573;
		h += (h << 5) + listName.hashCode();
		h += (h << 5) + href.hashCode();
		return h + ((h << 5) + nextStateClass.hashCode());
	}

	@Override
	public String toString() {
		return "AdapterPageInfo{pageNumber=" + pageNumber + ", listName=" + listName + ", href=" + href
				+ ", nextStateClass=" + nextStateClass + "}";
	}

	private AdapterPageInfo(int pageNumber, String listName, String href, String nextStateClass) {
		this.pageNumber = pageNumber;
		this.listName = listName;
		this.href = href;
		this.nextStateClass = nextStateClass;
	}

	public static class Builder {
		private int pageNumber;
		private String listName;
		private String href;
		private String nextStateClass;
		// each set bit marks a required attribute that is still missing
		private long initBits = 15L;

		public Builder() {
			// Only a PageInfo.PageInfoBuilder passes this check, which is what lets every setter
			// cast this to that type for chaining.
			if (!(this instanceof PageInfo.PageInfoBuilder)) {
				throw new UnsupportedOperationException("Use: new AdapterPageInfo.Builder()");
			}
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			// Bit 1 is pageNumber, 2 listName, 4 href, 8 nextStateClass; with only listName and
			// href set, initBits is 9 and the message lists [pageNumber, nextStateClass].
			if ((initBits & 1L) != 0L) {
				attributes.add("pageNumber");
			}
			if ((initBits & 2L) != 0L) {
				attributes.add("listName");
			}
			if ((initBits & 4L) != 0L) {
				attributes.add("href");
			}
			if ((initBits & 8L) != 0L) {
				attributes.add("nextStateClass");
			}
			return "Cannot build AdapterPageInfo, some of required attributes are not set " + attributes;
		}

		public PageInfo build() {
			if (initBits != 0L) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new AdapterPageInfo(pageNumber, listName, href, nextStateClass);
		}

		public final PageInfo.PageInfoBuilder setHref(String href) {
			this.href = (String) AdapterPageInfo.requireNonNull(href, "href");
			initBits &= ~4L;
			return (PageInfo.PageInfoBuilder) this;
		}

		public final PageInfo.PageInfoBuilder setListName(String listName) {
			this.listName = (String) AdapterPageInfo.requireNonNull(listName, "listName");
			initBits &= ~2L;
			return (PageInfo.PageInfoBuilder) this;
		}

		public final PageInfo.PageInfoBuilder setNextStateClass(String nextStateClass) {
			this.nextStateClass = (String) AdapterPageInfo.requireNonNull(nextStateClass, "nextStateClass");
			initBits &= ~8L;
			return (PageInfo.PageInfoBuilder) this;
		}

		/**
		 * Any int is accepted, including -1 from parse; only the string setters reject null.
		 */
		public final PageInfo.PageInfoBuilder setPageNumber(int pageNumber) {
			this.pageNumber = pageNumber;
			initBits &= ~1L;
			return (PageInfo.PageInfoBuilder) this;
		}
	}
}
