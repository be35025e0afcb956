/*
 * Coupon entry step. EditText views are bound through a text input binding, and after each bind
 * the coupon field gets an upper-case filter added to the filters it already has. The field is
 * emptied whenever a new navigable entity arrives.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.databinding2.BindingGroup;
import resources.R;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.view.TextInputBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "checkoutCoupon", catchAllConfigurations = true)
public class CouponFragment extends EcommerceDataBindingFragment {

  private EditText couponInput;

  @Override
  protected void bindEntity(ISirenEntity entity) {
    super.bindEntity(entity);

    // Copies the current filters into an array one slot longer and puts AllCaps last. For example,
    // 2 existing filters give an array of 3, with AllCaps at index 2, so the earlier filters still
    // apply.
    InputFilter[] f = couponInput.getFilters();
    InputFilter[] out = new InputFilter[f.length + 1];
    System.arraycopy(f, 0, out, 0, f.length);
    out[f.length] = new InputFilter.AllCaps();
    couponInput.setFilters(out);
  }

  @Override
  protected BindingGroup createAdapterFactory() {
    return new CouponPresenterFactory();
  }

  public static class CouponPresenterFactory extends BindingGroup {
    CouponPresenterFactory() {
      // Every EditText in the layout gets a TextInputBinding.
      createBinding(new TextInputBinding()).forClass(EditText.class);
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layoutView = inflater.inflate(R.layout.fragment_checkout_coupon, container, false);
    couponInput = layoutView.findViewById(R.id.inputField);
    return layoutView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the view reference; bindEntity and onNavigableEntity need a live view to use it.
    couponInput = null;
  }

  @Override
  protected void onNavigableEntity(INavigableEntity navigable, ISirenEntity entity) {
    super.onNavigableEntity(navigable, entity);
    // Starts each new entity with an empty coupon field.
    couponInput.setText("");
  }


}
