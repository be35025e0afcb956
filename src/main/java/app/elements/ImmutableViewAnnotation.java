/*
 * Holds one view annotation as eight final attributes, built either from ViewAnnotationBuilder or
 * from an expression, a visibility and a view. Attributes the caller leaves unset are derived
 * during construction by calling the AbstractViewAnnotation defaults through super. Because those
 * defaults call other getters that this class overrides, the private LazyValues object answers
 * every getter while a constructor runs, computes each attribute at most once and detects cycles.
 * The constructor then drops LazyValues, after which each getter returns its field.
 * ensureImmutable and the builder's from copy any AbstractViewAnnotation into this form.
 */
package app.elements;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

       /**
        * Final, so no subclass can override the getters that the inherited defaults call back into
        * during construction.
        */
       public final 
       class ImmutableViewAnnotation extends AbstractViewAnnotation {
         /**
          * Non-null only while a constructor runs. Getters check it first, so defaults computed
          * during construction read other attributes from LazyValues instead of final fields that
          * are not yet assigned.
          */
         private transient volatile LazyValues lazyValues = new LazyValues();
         /**
          * onlineExpression and view are never null: the builder refuses to build without them and
          * the direct constructor checks them.
          */
         private final  String onlineExpression;
         private  final int onlineFallbackVisibility;
         private final  View view;
         /**
          * Null only after the builder's setData(null). Otherwise this is a read-only map, empty
          * when nothing was put.
          */
         private  final Map data;
         private     final        String offlineExpression;
         private final boolean runOnlineConfiguration;   private final int offlineFallbackVisibility;
         private final boolean runOfflineConfiguration;

         /**
          * Copies the two required attributes directly, then loads LazyValues with just those
          * optional attributes the builder marks as given.
          */
         private  ImmutableViewAnnotation(ViewAnnotationBuilder builder) {
           this.onlineExpression = builder.onlineExpression;   this.view = builder
               .view;
                     // View.VISIBLE is 0, an ordinary value, so whether a visibility was given is
                     // read from the builder's set bit rather than from the number.
                     if (builder.hasOnlineFallbackVisibility()) {   lazyValues.setOnlineFallbackVisibility(builder
                     .onlineFallbackVisibility);}
                     // builder.data belongs to the builder, so copyData takes a snapshot and later
                     // puts on the same builder do not reach this annotation. A null map from
                     // setData(null) stays null.
                     if (builder.hasData()) { lazyValues.setData(builder.data
                     == null ? null : copyData(false, false, builder.data)); }
                     // The offline expression has no set bit; a non-null value in the builder is
                     // what marks it as given.
                     if (builder.offlineExpression != null) { lazyValues.setOfflineExpression(builder.offlineExpression); }
                     if (builder.hasRunOnlineConfiguration()) { lazyValues.setRunOnlineConfiguration(builder
                     .runOnlineConfiguration);}
                     if (builder.hasOfflineFallbackVisibility()) {   lazyValues.setOfflineFallbackVisibility(builder
                     .offlineFallbackVisibility);}
                     // Each field is then read back from LazyValues, which derives whatever was
                     // not given. Example: a builder with only onlineFallbackVisibility set to
                     // View.GONE yields offlineFallbackVisibility GONE, because the inherited
                     // default calls getOnlineFallbackVisibility, which during construction
                     // returns the value held by LazyValues.
                     if (builder.hasRunOfflineConfiguration()) { lazyValues.setRunOfflineConfiguration(builder
                     .runOfflineConfiguration);} this.onlineFallbackVisibility
                     = lazyValues.getOnlineFallbackVisibility();this.data = lazyValues.getData();
                     this.offlineExpression = lazyValues.getOfflineExpression();this.runOnlineConfiguration
                     = lazyValues.isRunOnlineConfiguration();this.offlineFallbackVisibility = lazyValues
                     .getOfflineFallbackVisibility();   this.runOfflineConfiguration = lazyValues.isRunOfflineConfiguration();
                     // Must come after every field is assigned: from here on each getter reads its
                     // field.
                     lazyValues = null;}


         /**
          * Used by create. The visibility is also loaded into LazyValues, so the derived offline
          * visibility copies it, the offline expression copies the online one, data becomes an
          * empty map and both run flags become true. A null expression or view throws
          * NullPointerException.
          */
         private ImmutableViewAnnotation(
             String onlineExpression,
              int      onlineFallbackVisibility,
             View     view
              ) { this.onlineExpression = requireNonNull(onlineExpression
                                                        , "onlineExpression");   this.onlineFallbackVisibility
                                             = onlineFallbackVisibility;this.view = requireNonNull(
                                                  view
                                                 , "view"); lazyValues.setOnlineFallbackVisibility(
                                             onlineFallbackVisibility);data = lazyValues
                                             .getData();offlineExpression = lazyValues
                                             .getOfflineExpression();this.runOnlineConfiguration
                                         = lazyValues.isRunOnlineConfiguration();this.offlineFallbackVisibility
                                       = lazyValues.getOfflineFallbackVisibility();
                                             this.runOfflineConfiguration
                                                         = lazyValues.isRunOfflineConfiguration();
                            lazyValues = null; }
            /**
             * Any other implementation is copied through the builder's from. That throws
             * NullPointerException for a null argument, or for a null offline expression, data key
             * or data value.
             */
            public static AbstractViewAnnotation ensureImmutable(AbstractViewAnnotation instance) {
                 if (instance instanceof ImmutableViewAnnotation) {
                               return (ImmutableViewAnnotation) instance;
                 }return AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().from(instance).build();}
                 public static  AbstractViewAnnotation create(String onlineExpression
                     , int onlineFallbackVisibility, final View view){
                     return new ImmutableViewAnnotation(onlineExpression, onlineFallbackVisibility, view);}

                 /**
                  * Snapshots a map for the data attribute. With unmodifiable set, null keys or
                  * values throw NullPointerException; with skipNulls set, such entries are
                  * dropped. No entries give the shared empty map and one entry gives a singleton
                  * map. Larger maps are copied into a LinkedHashMap, keeping the source's
                  * iteration order, and wrapped read-only.
                  */
                 private static  Map copyData(boolean unmodifiable, boolean skipNulls, Map<?, ?>
                     data) {switch (data.size())
                 {case 0: return Collections.emptyMap();case 1:Map.Entry<?, ?>
                   single
                   =
                   data.entrySet().iterator().next();Object singleKey = single.getKey(); Object singleValue = single.getValue();
                   // Example: a single entry with a null value throws when only unmodifiable is
                   // true, gives an empty map when only skipNulls is true, and is kept when both
                   // are false.
                   if (unmodifiable) {requireNonNull(singleKey, "key");requireNonNull(singleValue
                   ,
                   "value");}if
                   (skipNulls
                       && (
                       singleKey ==
                           null
                           || singleValue== null)){return Collections.emptyMap();}
                   return Collections.singletonMap(singleKey, singleValue);default:Map<Object,
                         Object> newbackingMap = new LinkedHashMap<Object, Object>(data.size());
                     // With neither flag set no entry needs checking, so putAll copies the whole
                     // map at once.
                     if (skipNulls || unmodifiable)
                     { for (Map.Entry<?, ?>
                       entry: data.entrySet())
                 {     Object k = entry.getKey();Object v = entry.getValue();
                         // Example with skipNulls: {a=1, b=null, c=3} becomes {a=1, c=3}, still in
                         // that order.
                         if (skipNulls)     { if (k == null || v ==
                               null) continue; }else if (unmodifiable) {
                         requireNonNull(k, "key"); requireNonNull(v, "value");
                             }newbackingMap.put(k, v);
                             }      }else { newbackingMap.putAll(data);  }
                             return Collections.unmodifiableMap(newbackingMap);}
                             } private boolean sameFields(ImmutableViewAnnotation another
                                                         ){return onlineExpression
                                                           .equals(another.onlineExpression) && onlineFallbackVisibility
                           == another.onlineFallbackVisibility && view.equals(another.view) && objectsEqual(data,
                         another.data) && offlineExpression.equals(another.offlineExpression) && runOnlineConfiguration
                         == another.runOnlineConfiguration && offlineFallbackVisibility == another.offlineFallbackVisibility
                         && runOfflineConfiguration == another.runOfflineConfiguration;} private static boolean objectsEqual
                         (Object a,
                         Object b)
                         {return a == b ||
                         (a != null && a
                             .equals(b));}private
                         static int hashOf(Object a){return a != null ?
                         a.hashCode() : 0;}
                         /**
                          * The message names the missing attribute, for example
                          * 'NullPointerException: view'.
                          */
                         private static <T> T requireNonNull(T obj, String name) {
                           if (obj == null) {
                             throw new NullPointerException(name);
                           }
                           return obj;
                         }
                         /**
                                               * Returns the value of the {@code onlineExpression} attribute
                                               * @return A String
                                               */@
                                               Override public      String getOnlineExpression() {
                         return onlineExpression;
                         }
                         /**
                               * Returns the value of the {@code onlineFallbackVisibility} attribute
                               * @return A int
                               */@
                       Override public        int
                         getOnlineFallbackVisibility()
                         {LazyValues
                       localLvRef
                       =
                          lazyValues;
                     // During construction this returns the value LazyValues holds or derives,
                     // which is how defaults reached through super see resolved attributes.
                     // Afterwards lazyValues is null and the field is used.
                     if (localLvRef
                         !=
                         null) { return localLvRef.getOnlineFallbackVisibility(); }
                         return             onlineFallbackVisibility;}
                         /**
                         * Returns the value of the {@code view} attribute
                         * @return A View
                         */
                         @Override public        View getView() { return view; }

                         /**
                          * Returns the value of the {@code offlineExpression} attribute
                          * @return A String
                          */
                         @Override public String getOfflineExpression() {
                           // The volatile field is read once into a local, so the null check and
                           // the call use the same reference; the remaining getters follow the
                           // same two-phase read.
                           LazyValues localLvRef = lazyValues;
                           if (localLvRef != null) { return localLvRef.getOfflineExpression(); }
                           return offlineExpression;
                         }

                         /**
                          * Returns the value of the {@code runOnlineConfiguration} attribute
                          * @return A boolean
                          */
                         @Override public boolean isRunOnlineConfiguration() {
                           LazyValues localLvRef = lazyValues;
                           if (localLvRef != null) { return localLvRef.isRunOnlineConfiguration(); }
                           return runOnlineConfiguration;
                         }

                         /**
                          * Returns the value of the {@code offlineFallbackVisibility} attribute
                          * @return A int
                          */
                         @Override public int getOfflineFallbackVisibility() {
                           LazyValues localLvRef = lazyValues;
                           if (localLvRef != null) { return localLvRef.getOfflineFallbackVisibility(); }
                           return offlineFallbackVisibility;
                         }

                         /**
                          * Returns the value of the {@code runOfflineConfiguration} attribute
                          * @return A boolean
                          */
                         @Override public boolean isRunOfflineConfiguration() {
                           LazyValues localLvRef = lazyValues;
                           if (localLvRef != null) { return localLvRef.isRunOfflineConfiguration(); }
                           return runOfflineConfiguration;
                         }

                         /**
                          * Returns the value of the {@code data} attribute
                          * @return A Map
                          */
                         @Override public Map getData() {
                           LazyValues localLvRef = lazyValues;
                           if (localLvRef != null) { return localLvRef.getData(); }
                           return data;
                         }

                         /**
                          * Compares all eight attributes, data through objectsEqual because it may
                          * be null. An annotation of any other class is never equal even with the
                          * same values, so compare results of ensureImmutable.
                          */
                         @Override public boolean equals(Object another) {
                           if (this == another) return true;
                           return another instanceof ImmutableViewAnnotation && sameFields((ImmutableViewAnnotation) another);
                         }

                         /**
                          * Each step turns h into 33 * h plus the next attribute's hash, since h +
                          * (h << 5) equals 33 * h, and int overflow simply wraps. The booleans add
                          * 1231 or 1237, the values Boolean.hashCode uses, and a null data map
                          * adds 0.
                          */
                         @Override public int hashCode() {
                           int h = 5381;
                           h += (h << 5) + onlineExpression.hashCode();
                           h += (h << 5) + onlineFallbackVisibility;
                           h += (h << 5) + view.hashCode();
                           h += (h << 5) + hashOf(data);
                           h += (h << 5) + offlineExpression.hashCode();
                           h += (h << 5) + (runOnlineConfiguration ? 1231 : 1237);
                           h += (h << 5) + offlineFallbackVisibility;
                           h += (h << 5) + (runOfflineConfiguration ? 1231 : 1237);
                           return h;
                         }

                         @Override public String toString() {
                           return "ViewAnnotation{onlineExpression=" + onlineExpression
                               + ", onlineFallbackVisibility=" + onlineFallbackVisibility
                               + ", view=" + view
                               + ", data=" + data
                               + ", offlineExpression=" + offlineExpression
                               + ", runOnlineConfiguration=" + runOnlineConfiguration
                               + ", offlineFallbackVisibility=" + offlineFallbackVisibility
                               + ", runOfflineConfiguration=" + runOfflineConfiguration + "}";
                         }

                         /**
                          * Resolver used only during construction. Each attribute has a state: 0
                          * not yet known, -1 being computed, 1 known. A getter at 0 marks -1,
                          * computes the default through ImmutableViewAnnotation.super, stores it
                          * and marks 1. A getter that finds -1 has been re-entered from its own
                          * default and throws IllegalStateException. Setters mark 1 directly, so
                          * given values are never recomputed.
                          */
                         private final
                         class LazyValues   {
                         private Map data;private  int dataState;
                         private           String offlineExpression;
                         private   int offlineExpressionState;private   boolean runOnlineConfiguration
                               ;
                             private  int runOnlineState;private                 int
                                                  offlineFallbackVisibility;
                             private   int
                             offlineFallbackVisibilityState; private  boolean runOfflineConfiguration;
                              private int runOfflineState;private int onlineFallbackVisibility;private int             onlineFallbackVisibilityState;
                              /**
                               * Lists every attribute currently at -1, which is the chain of
                               * defaults that led back to itself. onlineExpression and view are
                               * not tracked here and so never appear.
                               */
                              private String cycleMessage(){
                            List<String> expressions
                           = new ArrayList<String>();
                     if (onlineFallbackVisibilityState == -1) expressions.add("onlineFallbackVisibility");
                    if (dataState == -1)expressions.add("data");  if (offlineExpressionState
                           == -1) {
                         expressions.add("offlineExpression");
                     }if (
                               runOnlineState == -1)
                           expressions
                     .add("runOnlineConfiguration");if    (offlineFallbackVisibilityState ==
                         -1) {
                    expressions.add("offlineFallbackVisibility");
                     } if (runOfflineState == -1) {   expressions.add("runOfflineConfiguration");
                     }return "Cannot build ViewAnnotation, attribute initializers form cycle"
                     + expressions ; }
                 int getOnlineFallbackVisibility() {if
                     (onlineFallbackVisibilityState   == -1) throw new IllegalStateException(cycleMessage()
                      );
                     // Marking -1 before the call is what detects re-entry: if the default reaches
                     // this getter again, the first check throws instead of recursing until the
                     // stack overflows.
                     if (onlineFallbackVisibilityState == 0)
                      { onlineFallbackVisibilityState = -1;
                    // Example: with nothing given, the inherited default yields View.VISIBLE and
                    // the state becomes 1.
                    onlineFallbackVisibility = ImmutableViewAnnotation.super.getOnlineFallbackVisibility();onlineFallbackVisibilityState
                     =1;        } return
                               onlineFallbackVisibility;}
                                   Map
                                        getData()
                                    {if (dataState == -1) throw new IllegalStateException(cycleMessage());
                       if (dataState ==    0) {
                      // The default map is copied with unmodifiable set, so a default holding a
                      // null key or value throws NullPointerException here; a null default stays
                      // null.
                      dataState = -1; data = ImmutableViewAnnotation.super
                      .getData() == null ? null : copyData(true, false, ImmutableViewAnnotation
                              .super.getData());
                                                                                          dataState =
                           1;}
                                    return
                                         data;
                                                                               }
                                             /**
                                              * Accepts null and still marks data as known.
                                              */
                                             void
                                               setData(Map data) {this.data = data;

                                               this.dataState = 1;}
                                               String getOfflineExpression() { if
                                               (offlineExpressionState
                                               ==
                                                   -1) throw
                                               new IllegalStateException(cycleMessage());if (offlineExpressionState   ==
                               0) {offlineExpressionState
                         = -1;
                             // A default that returns null throws NullPointerException naming
                             // offlineExpression, so the built field is never null.
                             offlineExpression   =
                                 requireNonNull(ImmutableViewAnnotation.super.getOfflineExpression(),
                                 "offlineExpression");
             offlineExpressionState=1; }return offlineExpression;}
         void setOfflineExpression(
              String
                      offlineExpression){ this.offlineExpression
                           =
                        offlineExpression;
               offlineExpressionState =       1; }

         void setRunOnlineConfiguration(boolean
                      runOnlineConfiguration)
                        {this.runOnlineConfiguration = runOnlineConfiguration;
                            runOnlineState =
                          1;}    boolean isRunOnlineConfiguration() {
               if (runOnlineState == -1) throw new IllegalStateException(cycleMessage());
                // With no value given, the inherited default gives true.
                if (runOnlineState ==   0)
             {  runOnlineState= -1;   runOnlineConfiguration =
                   ImmutableViewAnnotation.super.isRunOnlineConfiguration();
                   runOnlineState =   1;
                                         }
                return runOnlineConfiguration;
         }int getOfflineFallbackVisibility()
          {
               if
                   (offlineFallbackVisibilityState == -1) throw new IllegalStateException(cycleMessage());
              if (offlineFallbackVisibilityState == 0)  { offlineFallbackVisibilityState
                  = -1;
                     // The inherited default calls getOnlineFallbackVisibility on this instance,
                     // which re-enters LazyValues. The constructor has already resolved that
                     // attribute, so no cycle is reported. Example: online fallback GONE with no
                     // offline fallback set gives GONE here.
                     offlineFallbackVisibility = ImmutableViewAnnotation
                             .super.getOfflineFallbackVisibility();
                      offlineFallbackVisibilityState =   1;
                   }
                   return offlineFallbackVisibility;
               }

         void setOfflineFallbackVisibility(int offlineFallbackVisibility) {   this
                    .offlineFallbackVisibility
                    = offlineFallbackVisibility; offlineFallbackVisibilityState
                      =    1;}

              void   setRunOfflineConfiguration(boolean runOfflineConfiguration) {   this.runOfflineConfiguration =
                    runOfflineConfiguration;runOfflineState = 1;}boolean isRunOfflineConfiguration()
                         {  if
                          (runOfflineState == -1) throw new IllegalStateException(cycleMessage());
                         // Derives from isRunOnlineConfiguration in the same way, so a builder
                         // that sets only the online flag to false gets false offline too.
                         if (runOfflineState == 0) { runOfflineState = -1;  runOfflineConfiguration=ImmutableViewAnnotation
                         .super.isRunOfflineConfiguration(); runOfflineState =  1; } return runOfflineConfiguration ;}
                        void setOnlineFallbackVisibility(int onlineFallbackVisibility) {this.onlineFallbackVisibility = onlineFallbackVisibility;
                                          onlineFallbackVisibilityState =      1;
                                                }}   public  static class ViewAnnotationBuilder{private long setBits; private String onlineExpression;private int onlineFallbackVisibility;
                                                 /**
                                                  * Mutable builder for ImmutableViewAnnotation.
                                                  * Required attributes are tracked in requiredBits,
                                                  * which starts with both bits set and loses one when
                                                  * setOnlineExpression or setView succeeds. Optional
                                                  * attributes set a bit in setBits, so the
                                                  * constructor can tell a value given as 0 or false
                                                  * from one never given. The builder may be reused
                                                  * after build, because the annotation snapshots
                                                  * data.
                                                  */
                                                 private Map data; private View view;   private String offlineExpression; private
                                                 boolean runOnlineConfiguration;
                                                  private int offlineFallbackVisibility ;
                                                 private boolean runOfflineConfiguration;
                                                private static final long OPT_BIT_ONLINE_FALLBACK_VISIBILITY
                                                = 0x1L ; private static   final    long OPT_BIT_DATA
                                                = 0x2L;private static      final long OPT_BIT_RUN_ONLINE_CONFIGURATION
                                                 = 0x4L ;private static final long OPT_BIT_OFFLINE_FALLBACK_VISIBILITY  = 0x8L;private static    final long
                                                          OPT_BIT_RUN_OFFLINE_CONFIGURATION
                                                = 0x10L  ;private long requiredBits = INIT_BIT_ONLINE_EXPRESSION | INIT_BIT_VIEW;
             /**
              * A plain ViewAnnotationBuilder throws UnsupportedOperationException here; only
              * subclasses pass, which keeps the (AbstractViewAnnotationBuilder) casts in every
              * setter from failing.
              */
             public ViewAnnotationBuilder(   ) {                  if (!(this instanceof AbstractViewAnnotationBuilder)) {
                  throw new UnsupportedOperationException("Use: new ViewAnnotation.Builder()");}
                  }
                         public final AbstractViewAnnotationBuilder setOnlineExpression(String
                          onlineExpression) {
                              // A null expression throws before the bit is cleared, so the
                              // required bit stays set.
                              this.onlineExpression = requireNonNull(onlineExpression
                            ,"onlineExpression"); requiredBits&=~INIT_BIT_ONLINE_EXPRESSION;    return
                                  (AbstractViewAnnotationBuilder) this; }
             public final AbstractViewAnnotationBuilder setOnlineFallbackVisibility(int  onlineFallbackVisibility ) {
                       this.onlineFallbackVisibility = onlineFallbackVisibility; setBits|=OPT_BIT_ONLINE_FALLBACK_VISIBILITY;  return (AbstractViewAnnotationBuilder)
                                     this;
         }/**
             * Puts all mappings from the specified map as entries of the data being built.
          * Nulls are not permitted as keys or values.
               * @param   data The entries that are to be added to the map
               * being built.
                   * @return {@code this} builder for use in a chained invocation
               */
                   public
                 final AbstractViewAnnotationBuilder  putAllData(Map data) {if (this.data == null) {      this.data = new LinkedHashMap<String, Object>();
                 }
                     // Entries are cast unchecked, so a key that is not a String fails with
                     // ClassCastException when assigned to k. An entry failing a check throws
                     // after earlier entries were already added. Putting the same key again keeps
                     // the last value in the key's first position.
                     for (Map.Entry<? extends String, ? extends Object> entry : (Set<Map.Entry<? extends String, ? extends Object>>) data
                     .entrySet()) { String k = entry.getKey();      Object v = entry.getValue();
                         this.data.put( requireNonNull(k, "data key")
                        , requireNonNull(v, "data value"));}     setBits |= OPT_BIT_DATA; return (AbstractViewAnnotationBuilder) this;
                      } public  final    AbstractViewAnnotationBuilder putData(String key, Object value) {        if (data == null)
                                                                                                                                             { data = new LinkedHashMap<String, Object>();}
                                                                                                       // Creates the LinkedHashMap on first use, so entries
                                                                                                       // keep the order in which they were put.
                                                                                                       data.put(requireNonNull(key, "data key"),  requireNonNull(value, "data value"))
                ;  setBits |=
                 OPT_BIT_DATA;  return (AbstractViewAnnotationBuilder) this;} public final
                                                           AbstractViewAnnotationBuilder     setData(Map data) {if (data   ==
                                                         null) {
                                              // Null is stored and still counts as given, so the
                                              // built annotation's data is null instead of the
                                              // empty default.
                                              this.data =
                                                          null;setBits|= OPT_BIT_DATA;   return (AbstractViewAnnotationBuilder) this;}
          // A non-null map replaces anything put before; its entries then pass putAllData's
          // checks.
          this.data = new LinkedHashMap<String, Object>(); setBits |= OPT_BIT_DATA; return putAllData(data);   }
                         /**
                          * Sets no bit, because the constructor treats a non-null
                          * offlineExpression as given; a null argument therefore throws rather
                          * than clearing a value.
                          */
                         public final AbstractViewAnnotationBuilder setOfflineExpression(String
                         offlineExpression){ this.offlineExpression = requireNonNull(   offlineExpression
                          , "offlineExpression" );
                            return (AbstractViewAnnotationBuilder        ) this;     }   public  final
                        AbstractViewAnnotationBuilder setRunOnlineConfiguration
                                        (boolean runOnlineConfiguration)
                                     {this.runOnlineConfiguration = runOnlineConfiguration;
             setBits |= OPT_BIT_RUN_ONLINE_CONFIGURATION ;  return (AbstractViewAnnotationBuilder )
                                   this;} public  final AbstractViewAnnotationBuilder
                                         setOfflineFallbackVisibility    (int offlineFallbackVisibility) {    this.offlineFallbackVisibility =         offlineFallbackVisibility;
                                                                                                                                              setBits|=OPT_BIT_OFFLINE_FALLBACK_VISIBILITY;
            return (AbstractViewAnnotationBuilder) this;
                     }
                                                   /**
                                                    * Like setOnlineExpression, this clears its required
                                                    * bit only after the null check passes.
                                                    */
                                                   public      final  AbstractViewAnnotationBuilder        setView        (View view) {this.view  =
                                                                                                                               requireNonNull(view, "view" );                          requiredBits&=~INIT_BIT_VIEW;return    (AbstractViewAnnotationBuilder   )
                                                                                          this;} public final
                                  AbstractViewAnnotationBuilder  setRunOfflineConfiguration(boolean runOfflineConfiguration)    {  this.runOfflineConfiguration  = runOfflineConfiguration;setBits  |=     OPT_BIT_RUN_OFFLINE_CONFIGURATION;      return (AbstractViewAnnotationBuilder) this;     }
                        /**
                         * Throws IllegalStateException naming each missing required attribute, for
                         * example '[view]' when only an expression was set.
                         */
                        public AbstractViewAnnotation build(){if (requiredBits != 0) {throw new IllegalStateException(missingAttributesMessage());}
                        // from reads every getter of instance and passes the values through this
                        // builder's setters, so their null checks apply and every optional bit
                        // ends up set; nothing is re-derived at build.
                        return new ImmutableViewAnnotation(this);} public final AbstractViewAnnotationBuilder from  (    AbstractViewAnnotation
                                                         instance)
                                                       {requireNonNull(instance,         "instance");    setOnlineExpression(instance.getOnlineExpression());setOnlineFallbackVisibility(instance.getOnlineFallbackVisibility());
                         setView(instance.getView());
                       // A null data map is skipped, leaving data at its empty default; a non-null
                       // one merges into entries already put on this builder.
                       Map data = instance.getData();if (data != null) {
                             putAllData(data);}setOfflineExpression(instance.getOfflineExpression());
             setRunOnlineConfiguration(instance.isRunOnlineConfiguration());setOfflineFallbackVisibility(instance.getOfflineFallbackVisibility());setRunOfflineConfiguration(instance
                     .isRunOfflineConfiguration());     return       (AbstractViewAnnotationBuilder) this;
                                                 }
                                                 /**
                                                  * Each has-method tests one bit of setBits; they are
                                                  * read only by the ImmutableViewAnnotation
                                                  * constructor.
                                                  */
                                                 private  boolean hasOnlineFallbackVisibility(){return (setBits&OPT_BIT_ONLINE_FALLBACK_VISIBILITY) != 0;}private boolean hasData() {return (setBits
                                                 &
                                                 OPT_BIT_DATA)!= 0;}
                                                 private boolean hasRunOnlineConfiguration() {return
                                                       (setBits&OPT_BIT_RUN_ONLINE_CONFIGURATION) != 0;}private boolean hasOfflineFallbackVisibility()
                                                             {
                             return (setBits&OPT_BIT_OFFLINE_FALLBACK_VISIBILITY          )    != 0;}private
                                             boolean hasRunOfflineConfiguration() {return (setBits&OPT_BIT_RUN_OFFLINE_CONFIGURATION) != 0; }private static
                                                     final long                 INIT_BIT_ONLINE_EXPRESSION  = 0x1L
                                                   ; private static
                                                    final    long    INIT_BIT_VIEW
                                                 = 0x2L;private
                                                   String missingAttributesMessage(   ) {List<String> attributes
                                                                     = new ArrayList< String >
                                              ();   if      ((requiredBits   &INIT_BIT_ONLINE_EXPRESSION)!=0 )
                                            {  attributes.add("onlineExpression"
                                        );}if((requiredBits&INIT_BIT_VIEW)!=0){     attributes.add("view");
                        }   return "Cannot build ViewAnnotation, some of required attributes are not set "+
                                                 attributes;} }}
