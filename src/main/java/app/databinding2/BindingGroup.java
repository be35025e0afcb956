/*
 * Collects Binding records, each pairing a ViewRenderer with one target (a view class, a view id
 * or an annotation name) for handing to BindingContext.addBindings. createBinding appends a record
 * and returns it, and the caller then picks the target through the fluent methods, which all end
 * in forClass, forViewId or withName. The mode field records which of the three setters ran last.
 */
package app.databinding2;

import app.siren.binding4.ViewRenderer;

import java.util.ArrayList;
import java.util.List;

public class BindingGroup {

    /**
     * Keeps creation order and allows duplicates; addAll copies references, so two groups can
     * share the same Binding objects and see each other's later changes.
     */
    private final List<Binding> bindings = new ArrayList<Binding>();

    public void addAll2 (BindingGroup other) {
        bindings.addAll(other.bindings);
    }

    public void addAll(BindingGroup other) {
        addAll2(other);
    }

    /**
     * The record is added before any target is set, so until a setter runs it has mode 0 and a
     * null target class.
     */
    public Binding createBinding(ViewRenderer source) {
        Binding result = new Binding(source);
        bindings.add(result);
        return result;
    }

    /**
     * Returns the live list, so changes made through it alter the group.
     */
    public List<Binding> getBindings() {
        return bindings;
    }

    public static class Binding {

        private final ViewRenderer source;

        private Class targetClass;
        private String stringValue;
        private int intValue;
        /**
         * 0 for class, 1 for id, 2 for name, as set by the three setters; 0 is also the initial
         * value.
         */
        private int mode;

        public Class getTargetClass() {
            return this.targetClass;
        }

        public ViewRenderer getSource() {
            return source;
        }

        public int getMode() {
            return mode;
        }

        public String getStringValue() {
            return stringValue;
        }

        public int getIntValue() {
            return intValue;
        }

        /**
         * Each setter changes mode but leaves the other two fields alone: after forViewId(5) then
         * withName("x"), mode is 2 yet getIntValue() still gives 5, so readers must branch on mode
         * first.
         */
        public void setTargetClass(Class targetClass) {
            this.targetClass = targetClass;
            this.mode = 0;
        }

        public void setStringValue(String stringValue) {
            this.stringValue = stringValue;
            this.mode = 2;
        }

        public void setIntValue(int intValue) {
            this.intValue = intValue;
            this.mode = 1;
        }

        /**
         * Private, so records are made only by createBinding and always sit in some group's list.
         */
        private Binding(ViewRenderer source) {
            this.source = source;
        }

        /** Binds the renderer to the views of the given class (and of its subclasses). */
        public Binding forClass(Class viewClass) {
            setTargetClass(viewClass);
            return this;
        }

        public Binding forViewClass(Class viewClass) {
            return forClass(viewClass);
        }

        public Binding forType(Class viewClass) {
            return forClass(viewClass);
        }

        public Binding ofType(Class viewClass) {
            return forClass(viewClass);
        }

        public Binding forView(Class viewClass) {
            return forClass(viewClass);
        }

        public Binding bindTo(Class viewClass) {
            return forClass(viewClass);
        }

        public Binding bindToClass(Class viewClass) {
            return forClass(viewClass);
        }

        public Binding withViewClass(Class viewClass) {
            return forClass(viewClass);
        }

        /** Binds the renderer to the view with the given id. */
        public Binding forViewId(int viewId) {
            setIntValue(viewId);
            return this;
        }

        public Binding forId(int viewId) {
            return forViewId(viewId);
        }

        public Binding withId(int viewId) {
            return forViewId(viewId);
        }

        public Binding withViewId(int viewId) {
            return forViewId(viewId);
        }

        public Binding setId(int viewId) {
            return forViewId(viewId);
        }

        public Binding setViewId(int viewId) {
            return forViewId(viewId);
        }

        public Binding setTargetId(int viewId) {
            return forViewId(viewId);
        }

        /**
         * Overloads bindTo(Class) by argument type: an int targets a view id, a Class targets a
         * view class.
         */
        public Binding bindTo(int viewId) {
            return forViewId(viewId);
        }

        public Binding bindToViewId(int viewId) {
            return forViewId(viewId);
        }

        public Binding toView(int viewId) {
            return forViewId(viewId);
        }

        public Binding toViewId(int viewId) {
            return forViewId(viewId);
        }

        /** Binds the renderer to the views annotated with the given name. */
        public Binding withName(String name) {
            setStringValue(name);
            return this;
        }
    }

}
