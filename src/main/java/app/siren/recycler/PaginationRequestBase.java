/*
 * Abstract view of a pagination request; PaginationRequestFactory.create() returns the builder
 * subtype that the PaginationRequest.Builder constructor accepts.
 */
package app.siren.recycler;

public abstract class PaginationRequestBase {

    public abstract int getAdditionMode();

    public abstract PageInfo getPageInformation();

    public abstract int getPageRelativePosition();

    public abstract int getPositionTopOffset();

    public static class PaginationRequestFactory extends PaginationRequest.Builder {

        public static PaginationRequestFactory create() {
            return new PaginationRequestFactory();
        }

    }
}
