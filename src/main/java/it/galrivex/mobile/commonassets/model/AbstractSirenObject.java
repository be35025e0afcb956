/*
 * Base for siren model nodes, built on Immutables annotations: children default to empty and names
 * resolve through a lazily kept name map. Derived init runs when a value is built and points each
 * child's parent field at this node. Qualified names and the offline flag are delegated to
 * SirenModelUtil. Gson.Ignore keeps these accessors out of JSON, and Value.Auxiliary keeps the
 * marked ones out of equals, hashCode and toString.
 */
package it.galrivex.mobile.commonassets.model;

import androidx.collection.SimpleArrayMap;

import it.galrivex.mobile.commonassets.util.ObjectUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

public abstract class AbstractSirenObject implements ISirenObject {

    /**
     * One shared, zero-capacity map returned by default; subclasses with named children supply
     * their own through getChildrenByName.
     */
    private static final SimpleArrayMap EMPTY_SIMPLE_ARRAY_MAP = new SimpleArrayMap(0);

    /**
     * Package-private and mutable, so that setParentToChildren can assign it directly on child
     * objects after they are built.
     */
    ISirenObject parent;

    @Override
    @Gson.Ignore @Value.Auxiliary public ISirenObject getChildByName(final String name) {
        // SimpleArrayMap.get returns null for an unknown name, so a missing child yields null
        // here.
        return (ISirenObject) getChildrenByName().get(name);
    }

    @Override
    @Deprecated
    @Gson.Ignore @Value.Auxiliary public ISirenObject getChildrenByName(final String name) {
        // Deprecated alias that only forwards to getChildByName.
        return getChildByName(name);
    }

    @Override
    @Gson.Ignore public Collection<? extends ISirenObject> getChildren() {
        return Collections.emptyList();
    }

    @Gson.Ignore @Value.Auxiliary @Value.Lazy SimpleArrayMap getChildrenByName() {
        return EMPTY_SIMPLE_ARRAY_MAP;
    }

    @Override
    @Gson.Ignore @Value.Lazy @Value.Auxiliary public String getNodeName() {
        return getClass().getSimpleName();
    }

    @Override
    @Gson.Ignore @Value.Auxiliary public ISirenObject getParent() {
        return parent;
    }

    @Override
    @Gson.Ignore @Value.Lazy public String getQualifiedName() {
        // The qualified name and the spath expression share one helper: this variant passes null
        // and the spath one passes "this".
        return SirenModelUtil.getQualifiedName(this, null);
    }

    @Override
    @Gson.Ignore @Value.Lazy public String getQualifiedSpathExpression() {
        return SirenModelUtil.getQualifiedName(this, "this");
    }

    @Override
    @Gson.Ignore @Value.Auxiliary public String getRelativeQualifiedName(final ISirenObject ancestor) {
        return SirenModelUtil.getRelativeQualifiedName(this, ancestor, null);
    }

    @Override
    @Gson.Ignore @Value.Auxiliary public String getRelativeSpathExpression(final ISirenObject ancestor) {
        return SirenModelUtil.getRelativeQualifiedName(this, ancestor, "this");
    }

    /**
     * Being Derived, init is evaluated as part of building the value, which is what wires the
     * parent links. The constant true result matters only as a stored attribute, and Auxiliary
     * keeps it out of equality.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted") @Value.Auxiliary @Value.Derived protected boolean init() {
        setParentToChildren(getChildren().iterator());
        return true;
    }

    @Override
    @Gson.Ignore @Value.Lazy public boolean isOfflineEnabled() {
        return SirenModelUtil.isOfflineEnabled(this);
    }

    @Override
    @Gson.Ignore @Value.Auxiliary public void setParent(final ISirenObject parent) {
        // Changes the parent even on an otherwise immutable value; the field is not part of
        // equality.
        this.parent = parent;
    }

    @SuppressWarnings("unchecked")
    void setParentToChildren(final Iterator<? extends ISirenObject> children) {
        while (children.hasNext()) {
            final ISirenObject child = children.next();
            // Children that do not extend AbstractSirenObject keep whatever parent they already
            // had.
            if (child instanceof AbstractSirenObject) {
                ((AbstractSirenObject) child).parent = this;
            }
        }
    }

    @Override
    @Gson.Ignore @Value.Auxiliary public <T extends ISirenObject> T getChildByName(final String name, final Class<T> clazz) {
        // Passes through the deprecated one-argument alias, which lands on getChildByName(name),
        // before the type-checked cast.
        return ObjectUtils.castIfInstance(getChildrenByName(name), clazz);
    }

    @Override
    @Deprecated
    @Gson.Ignore @Value.Auxiliary public <T extends ISirenObject> T getChildrenByName(final String name, final Class<T> clazz) {
        return getChildByName(name, clazz);
    }
}
