/*
 * Immutable value pairing a PageInfo with an addition mode, a page-relative position and a top
 * offset. It is created only through PaginationRequestBase.PaginationRequestFactory, whose builder
 * refuses to build until all four attributes have been set. Equality and hashing cover all four,
 * delegating the page part to the PageInfo's own equals and hashCode.
 */
package app.siren.recycler;

import java.util.ArrayList;
import java.util.List;

public final class PaginationRequest extends PaginationRequestBase {

	private final PageInfo pageInformation;
	private final int additionMode;
	private final int pageRelativePosition;
	private final int positionTopOffset;

	private boolean equalTo(PaginationRequest another) {
		// pageInformation is non-null here because its setter rejects null and build requires it
		// to be set; the three ints compare by value.
		return pageInformation.equals(another.pageInformation)
				&& additionMode == another.additionMode
				&& pageRelativePosition == another.pageRelativePosition
				&& positionTopOffset == another.positionTopOffset;
	}

	private static Object requireNonNull(Object value, String name) {
		if (value == null) {
			throw new NullPointerException(name);
		}
		return value;
	}

	@Override
	public PageInfo getPageInformation() {
		return pageInformation;
	}

	@Override
	public int getAdditionMode() {
		return additionMode;
	}

	@Override
	public int getPageRelativePosition() {
		return pageRelativePosition;
	}

	@Override
	public int getPositionTopOffset() {
		return positionTopOffset;
	}

	@Override
	public boolean equals(Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof PaginationRequest && equalTo((PaginationRequest) another);
	}

	@Override
	public int hashCode() {
		// Same scheme as AdapterPageInfo: each step is h = 33*h + field, wrapping on overflow; a
		// PageInfo hash of 0 starts h at 177573.
		int h = pageInformation.hashCode() + 177573;
		h += (h << 5) + additionMode;
		h += (h << 5) + pageRelativePosition;
		return h + ((h << 5) + positionTopOffset);
	}

	@Override
	public String toString() {
		return "PaginationRequest{pageInformation=" + pageInformation + ", additionMode=" + additionMode
				+ ", pageRelativePosition=" + pageRelativePosition
				+ ", positionTopOffset=" + positionTopOffset + "}";
	}

	private PaginationRequest(PageInfo pageInformation, int additionMode, int pageRelativePosition, int positionTopOffset) {
		this.pageInformation = pageInformation;
		this.additionMode = additionMode;
		this.pageRelativePosition = pageRelativePosition;
		this.positionTopOffset = positionTopOffset;
	}

	public static class Builder {
		private PageInfo pageInformation;
		private int additionMode;
		private int pageRelativePosition;
		private int positionTopOffset;
		// each set bit marks a required attribute that is still missing
		private long initBits = 15L;

		public Builder() {
			// Only PaginationRequestFactory instances pass, which is what lets each setter cast
			// this to that type for chaining.
			if (!(this instanceof PaginationRequestBase.PaginationRequestFactory)) {
				throw new UnsupportedOperationException("Use: new PaginationRequest.Builder()");
			}
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			// Bit 1 is pageInformation, 2 additionMode, 4 pageRelativePosition, 8
			// positionTopOffset; setting only pageInformation leaves 14 and lists the three ints.
			if ((initBits & 1L) != 0L) {
				attributes.add("pageInformation");
			}
			if ((initBits & 2L) != 0L) {
				attributes.add("additionMode");
			}
			if ((initBits & 4L) != 0L) {
				attributes.add("pageRelativePosition");
			}
			if ((initBits & 8L) != 0L) {
				attributes.add("positionTopOffset");
			}
			return "Cannot build PaginationRequest, some of required attributes are not set " + attributes;
		}

		public final PaginationRequestBase.PaginationRequestFactory setAdditionMode(int additionMode) {
			// Any int, zero included, counts as set; only the cleared bit records that the call
			// happened.
			this.additionMode = additionMode;
			initBits &= ~2L;
			return (PaginationRequestBase.PaginationRequestFactory) this;
		}

		public PaginationRequestBase build() {
			// Calling build twice returns two equal but separate instances, since the builder's
			// state is not reset.
			if (initBits != 0L) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new PaginationRequest(pageInformation, additionMode, pageRelativePosition, positionTopOffset);
		}

		public final PaginationRequestBase.PaginationRequestFactory setPageInformation(PageInfo pageInformation) {
			// Null throws NullPointerException naming the attribute and leaves its bit set.
			this.pageInformation = (PageInfo) PaginationRequest.requireNonNull(pageInformation, "pageInformation");
			initBits &= ~1L;
			return (PaginationRequestBase.PaginationRequestFactory) this;
		}

		public final PaginationRequestBase.PaginationRequestFactory setPageRelativePosition(int pageRelativePosition) {
			this.pageRelativePosition = pageRelativePosition;
			initBits &= ~4L;
			return (PaginationRequestBase.PaginationRequestFactory) this;
		}

		public final PaginationRequestBase.PaginationRequestFactory setPositionTopOffset(int positionTopOffset) {
			this.positionTopOffset = positionTopOffset;
			initBits &= ~8L;
			return (PaginationRequestBase.PaginationRequestFactory) this;
		}
	}
}
