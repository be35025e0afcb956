/*
 * Fills a BindingGroup with binders keyed by view class when an instance is constructed. The
 * entries of a ViewBinderRegistry are added first, then one binder per widget type, so every new
 * registry starts with the same mappings.
 */
package app.databinding;

import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.recycler.layouts.SirenLinearConfig;
import app.siren.binding4.PagerBinder;
import app.siren.binding4.RadioGroupBinder;
import app.siren.binding4.ViewGroupRenderer;
import app.ui.components.HeaderSpinnerLayout;
import app.ui.registry.ViewBinderRegistry;

import it.galrivex.mobile.commonassets.widget.AutoScrollViewPager;
import it.galrivex.mobile.commonassets.widget.AutoScrollViewPagerWithIndicator;
import it.galrivex.mobile.ecommerce.databinding.binding.view.SpinnerBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ProgressBarBinding;

public class BindingAdapterRegistry extends BindingGroup {
    {
        this.addAll2(new ViewBinderRegistry());
        createBinding(new SirenLinearConfig()).forViewClass(RecyclerView.class);
        createBinding(new SpinnerBinding()
        ).forViewClass(HeaderSpinnerLayout.class);

        createBinding(new ViewGroupRenderer()).forViewClass(ViewGroup.class);


        createBinding(new RadioGroupBinder()).forViewClass(RadioGroup.class);

        // one binder instance serves both pager types
        PagerBinder v = new PagerBinder();
        createBinding(v).forViewClass(AutoScrollViewPagerWithIndicator.class);
        // forViewClass takes a single class, so sharing one binder takes two registrations.
        createBinding(v).forViewClass(AutoScrollViewPager.class);

        createBinding(new ProgressBarBinding()).forViewClass(ProgressBar.class);
    }

}
