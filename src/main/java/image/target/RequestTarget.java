package image.target;

import O0.q_2;
import O0.z_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Ties an ImageTarget to its view while a load is pending: it is bound on construction and unbound
 * in c and d.
 */
public abstract class RequestTarget implements z_2 {
    private final ImageRequestBuilder.ImageTarget target;


    RequestTarget(ImageRequestBuilder.ImageTarget target) {
        this.target = target;
        if (target.getView() != null){
            ItemBinder.bindTarget(target.getView(), target.getId(), this);
        }

    }

    @Override
    public void b(Drawable placeHolderDrawable) { }

    @Override
    public void c(Exception e, Drawable errorDrawable) {
        if(target.getView() != null){
            ItemBinder.unbindTarget(target.getView(), target.getId(), this);
        }
    }

    @Override
    public void d(Bitmap bitmap, q_2.e_2 from) {
        if(target.getView() != null){
            ItemBinder.unbindTarget(target.getView(), target.getId(), this);
        }

    }

    /**
     * Equal to another RequestTarget holding an equal target, or to whatever the wrapped target
     * itself equals. hashCode matches the target's.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof RequestTarget) {
            RequestTarget requestTarget = (RequestTarget) obj;
            return target.equals(requestTarget.target);
        }
        return target.equals(obj);
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }
}
