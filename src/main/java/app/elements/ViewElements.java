/*
 * Immutable list of ImmutableViewAnnotation elements, produced by ViewElementsBuilder through its
 * ViewElementsBuilderBase subclass. The builder converts each added annotation with
 * ensureImmutable, so stored elements compare by value. build copies the builder's list, so the
 * builder can keep adding without changing an instance already built. equals and hashCode use the
 * element list, so instances with equal elements in the same order are equal.
 */
package app.elements;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

 public final class ViewElements extends AbstractViewElements
{private final List elements;
 /**
  * Zero or one element gets the shared empty or singleton list. A larger list is copied when
  * unmodifiable is true; otherwise it is trimmed and wrapped in place, so its owner must not
  * change it afterwards. build passes true.
  */
 private static List unmodifiableCopy(boolean unmodifiable,List elements){switch
                    (elements.size()){case 0:return Collections.emptyList();case 1:return Collections
                    .singletonList(elements.get(0));default: if(unmodifiable)return   Collections .unmodifiableList
                    (new ArrayList(elements)); if (elements instanceof ArrayList) {ArrayList <?> list=(ArrayList<?>)
                    elements;list.trimToSize();}return Collections.unmodifiableList(elements);}    }
                     private static         Object requireNonNull(Object obj,String name) {
                                    if(
                     obj== null) {throw new NullPointerException(name);}return obj;}private boolean sameElements
                     (ViewElements another){return elements.equals(another.elements);        }@Override
                                    public List getElements()  {return elements;}/**
                      * This instance is equal to all instances of {@code ViewElements} that have
                      * equal
                      * state.
                      * @return {@code true} if {@code this} is equal to {@code another} instance
                      */
                     @Override public
                    boolean equals(Object another)
                   {  if (this == another)
                           return true;
                   return another instanceof ViewElements&&sameElements((ViewElements) another);
                     }
                          @Override public    int          hashCode     (     )
                           {
                        // Derived from the list's hash alone, so equal element lists give equal
                        // hashes, as equals requires.
                        int h =       5381;h  += (h <<5) + elements.hashCode();   return h;  }
                            @Override public
                           String toString(
                                         ) { return "ViewElements{" +"elements=" + elements + "}";}
                                   /**
                                    * Private: instances come only from the builder's build.
                                    */
                                   private ViewElements(List elements){this.elements = elements ;   }

                  public static class ViewElementsBuilder{
                    private List<AbstractViewAnnotation>
                              elements=     new ArrayList<AbstractViewAnnotation >();  public ViewElementsBuilder(){
                     if (!(this instanceof AbstractViewElements.ViewElementsBuilderBase)) {
                       throw new UnsupportedOperationException("Use: new ViewElements.Builder<T>()");
                     }
   }                      public final AbstractViewElements.ViewElementsBuilderBase
                               addAll(Iterable<?extends  AbstractViewAnnotation>elements){for(AbstractViewAnnotation
                       element:elements)this.elements.add((AbstractViewAnnotation)   requireNonNull(     ImmutableViewAnnotation.ensureImmutable(element), "elements element"));
                                      // addAll and add store ensureImmutable's result: an
                                      // ImmutableViewAnnotation as given, any other annotation as
                                      // a copy, while null throws NullPointerException. addAll
                                      // stops at the first failing element and keeps those added
                                      // before it.
                                      return (AbstractViewElements.ViewElementsBuilderBase) this;          }public  final AbstractViewElements.ViewElementsBuilderBase add(AbstractViewAnnotation element){
                              this.elements.add((AbstractViewAnnotation)requireNonNull (
               ImmutableViewAnnotation. ensureImmutable (element
                   ), "elements element"));   return (AbstractViewElements.ViewElementsBuilderBase)
                this;       }
                               public    final AbstractViewElements.ViewElementsBuilderBase addAnnotation(               String onlineExpression,int onlineVisibility
                 ,View view)
                                                 { return add(ImmutableViewAnnotation.create(onlineExpression,onlineVisibility,
                                  view));}
                                                   /**
                                                    * Copies the list, so build can be called repeatedly
                                                    * and each result is independent of later adds.
                                                    */
                                                   public AbstractViewElements build(){return new ViewElements(unmodifiableCopy(true
                                                       , elements));
                                                   } public
                                              final   AbstractViewElements.ViewElementsBuilderBase
                                         addAllFrom(AbstractViewElements
                                                     instance){requireNonNull(instance,   "instance");
                                                             // Appends the other instance's elements after any
                                                             // already added rather than replacing them.
                                                             addAll(instance.getElements());return
                                                            (AbstractViewElements.ViewElementsBuilderBase) this;
                                    } }
                                                          }
