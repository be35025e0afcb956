/*
 * Fills the imageLoader field of a CheckBoxDataBinding with the ImageLoader instance that the
 * given Toothpick scope supplies.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import toothpick.MemberInjector;
import toothpick.Scope;

import image.target.ImageLoader;

public final class CheckBoxDataBinding__MemberInjector implements MemberInjector<CheckBoxDataBinding> {
  @Override public void inject(CheckBoxDataBinding target, Scope scope) {
    target.imageLoader = (ImageLoader) scope.getInstance(ImageLoader.class);
  }
}
