/*
 * Immutable value read from JSON through generated Gson adapters. It holds three strings under the
 * keys "abbinamento", "articolo" and "quantity", and its nested Builder exposes the generated
 * builder.
 */
package it.galrivex.mobile.commonassets.model;

import com.google.gson.annotations.SerializedName;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public abstract class ISirenActionPairObject {

    @SerializedName("abbinamento")
    public abstract String getAbbinamento();

    @SerializedName("articolo")
    public abstract String getArticolo();

    @SerializedName("quantity")
    public abstract String getQuantity();

    public static class Builder extends SirenActionPairObject.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
