/*
 * Builds the transition metadata for a navigation from the link that started it, the object being
 * navigated to, and the resolved entity. The name is the navigated link's href, else the entity's
 * self link href, else null. The type is the first valid rel of the navigated link, else the first
 * valid class of the entity, else next. The rel set is either empty or holds only start, and is
 * returned read-only inside a private TransitionMetadata value.
 */
package it.galrivex.mobile.commonassets.navigation;

import androidx.collection.ArraySet;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

public class TransitionMetadataCalculatorImpl implements TransitionFactory {

    @Inject
    public TransitionMetadataCalculatorImpl() {
        // Toothpick enables instantiation
    }

    @Override
    public TransitionInfo createTransition(final ISirenLink sourceLink, final INavigableEntity navigableObject, final ISirenEntity sirenEntity) {
        final String transitionName;
        // A link target names the transition by its own href; the entity's self link is used only
        // when the target is not a link, including when navigableObject is null.
        if (navigableObject instanceof ISirenLink) {
            transitionName = navigableObject.getHref();
        } else {
            final ISirenLink selfLink = SirenModelUtil.getSelf(sirenEntity);
            if (selfLink != null) {
                transitionName = selfLink.getHref();
            } else {
                transitionName = null;
            }
        }
        // calculate transition type
        ISirenObject.DefaultTransitionType transitionType = null;
        if (navigableObject instanceof ISirenLink) {
            // Rels are scanned in order and the first one isValidValue accepts wins, so if modal
            // and next are both valid and listed as [modal, next], modal is used.
            for (String rel : ((ISirenLink) navigableObject).getRel()) {
                if (ISirenObject.DefaultTransitionType.isValidValue(rel)) {
                    transitionType = ISirenObject.DefaultTransitionType.safeValueOf(rel);
                    break;
                }
            }
        }
        // Entity classes are consulted only when the link supplied no type; sirenEntity is
        // dereferenced here unconditionally, so it must be non-null, while sourceLink and
        // navigableObject may be null.
        if (transitionType == null && !sirenEntity.getClassType().isEmpty()) {
            for (String ct : sirenEntity.getClassType()) {
                if (ISirenObject.DefaultTransitionType.isValidValue(ct)) {
                    transitionType = ISirenObject.DefaultTransitionType.safeValueOf(ct);
                    break;
                }
            }
        }
        // default transition type
        if (transitionType == null) {
            // next is the fallback, so the returned type is never null.
            transitionType = ISirenObject.DefaultTransitionType.next;
        }
        // calculate set of rels
        final Set<String> rels = new ArraySet<>();

        // Each source can only replace the set with start, so the result is either empty or
        // exactly {start}; matching ignores case, but the stored value is always lowercase start.
        if (sourceLink != null) {
            for (String rel : sourceLink.getRel()) {
                if ("start".equalsIgnoreCase(rel)) {
                    rels.clear();
                    rels.add("start");
                }
            }
        }
        if (navigableObject instanceof ISirenLink) {
            for (String rel : ((ISirenLink) navigableObject).getRel()) {
                if ("start".equalsIgnoreCase(rel)) {
                    rels.clear();
                    rels.add("start");
                }
            }
        }
        // The entity's classes are checked last, so a start class yields {start} even when neither
        // link carries that rel.
        for (String ct : sirenEntity.getClassType()) {
            if ("start".equalsIgnoreCase(ct)) {
                rels.clear();
                rels.add("start");
            }
        }
        // build the transition
        return new TransitionMetadata(transitionName, rels, transitionType);
    }

    /**
     * Immutable value returned by createTransition; tags is wrapped unmodifiable and its ArraySet
     * is created fresh per call, so holders of the result cannot change the rels.
     */
    private static class TransitionMetadata implements TransitionInfo {

        private final String href;
        private final Set<String> tags;
        private final ISirenObject.DefaultTransitionType type;

        public TransitionMetadata(final String href, final Set<String> tags, final ISirenObject.DefaultTransitionType type) {
            this.href = href;
            this.tags = Collections.unmodifiableSet(tags);
            this.type = type;
        }

        @Override
        public String getTransitionName() {
            return this.href;
        }

        @Override
        public ISirenObject.DefaultTransitionType getTransitionType() {
            return this.type;
        }

        @Override
        public Set<String> getRels() {
            return this.tags;
        }
    }
}
