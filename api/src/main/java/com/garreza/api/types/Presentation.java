/*
 * Models a presentation with a type list, a list of credentials, an optional id and any extra JSON
 * properties, read and written by Jackson. Jackson deserializes through Builder: the JsonSetter
 * methods fill the known keys, skipping JSON nulls so the builder's empty defaults stay, and the
 * any-setter map collects every other key. build then hands the builder's own list and map
 * instances to the private constructor. On writing, NON_EMPTY drops empty lists and other empty
 * values, and the any-getter emits the extra properties as top-level keys.
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garreza.api.core.ObjectMappers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

@JsonInclude(
        value = JsonInclude.Include.NON_EMPTY
)
@JsonDeserialize(
        builder = Presentation.Builder.class
)
public final class Presentation {
    private final List<String> type;

    private final List<Credential> verifiableCredential;

    private final Optional<String> id;

    private final Map<String, Object> additionalProperties;

    private Presentation(List<String> type, List<Credential> verifiableCredential, Optional<String> id,
            Map<String, Object> additionalProperties) {
        this.type = type;
        this.verifiableCredential = verifiableCredential;
        this.id = id;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return Fixed value, must contain VerifiablePresentation.
     */
    @JsonProperty("type")
    public List<String> getType() {
        return type;
    }

    @JsonProperty("verifiable_credential")
    public List<Credential> getVerifiableCredential() {
        return verifiableCredential;
    }

    @JsonProperty("id")
    public Optional<String> getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof Presentation && equalTo((Presentation) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Compares type, credentials and id only, so two presentations differing just in additional
     * properties are equal; hashCode uses the same three fields, which keeps it consistent with
     * equals.
     */
    private boolean equalTo(Presentation other) {
        return type.equals(other.type) && verifiableCredential.equals(other.verifiableCredential)
                && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.verifiableCredential, this.id);
    }

    @Override
    public String toString() {
        // Delegates to the shared ObjectMappers helper rather than assembling the text here.
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        /**
         * Starts empty rather than null, so build yields non-null lists even when no list setter
         * was called.
         */
        private List<String> type = new ArrayList<>();

        private List<Credential> verifiableCredential = new ArrayList<>();

        private Optional<String> id = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies type, credentials and id but not additional properties; the list setters copy
         * elements into this builder's lists, so the source's lists are not shared.
         */
        public Builder from(Presentation other) {
            type(other.getType());
            verifiableCredential(other.getVerifiableCredential());
            id(other.getId());
            return this;
        }

        @JsonSetter(
                value = "type",
                nulls = Nulls.SKIP
        )
        public Builder type(List<String> type) {
            // Replaces rather than appends: after addType("A") then type(List.of("B")) the list is
            // ["B"]. A null argument would throw from addAll, but Nulls.SKIP keeps a JSON null
            // from reaching here.
            this.type.clear();
            this.type.addAll(type);
            return this;
        }

        /**
         * Appends to whatever is already set, so repeated calls accumulate; addType("A") twice
         * gives ["A", "A"].
         */
        public Builder addType(String type) {
            this.type.add(type);
            return this;
        }

        public Builder addAllType(List<String> type) {
            this.type.addAll(type);
            return this;
        }

        @JsonSetter(
                value = "verifiable_credential",
                nulls = Nulls.SKIP
        )
        public Builder verifiableCredential(List<Credential> verifiableCredential) {
            // Same replace behaviour as type; the add methods below append instead.
            this.verifiableCredential.clear();
            this.verifiableCredential.addAll(verifiableCredential);
            return this;
        }

        public Builder addVerifiableCredential(Credential verifiableCredential) {
            this.verifiableCredential.add(verifiableCredential);
            return this;
        }

        public Builder addAllVerifiableCredential(List<Credential> verifiableCredential) {
            this.verifiableCredential.addAll(verifiableCredential);
            return this;
        }

        @JsonSetter(
                value = "id",
                nulls = Nulls.SKIP
        )
        public Builder id(Optional<String> id) {
            this.id = id;
            return this;
        }

        /**
         * Optional.of rejects null; pass Optional.empty() to the other overload to clear the id.
         */
        public Builder id(String id) {
            this.id = Optional.of(id);
            return this;
        }

        /**
         * The new object keeps references to this builder's lists and map, so further calls on the
         * same builder also change the presentation already built.
         */
        public Presentation build() {
            return new Presentation(type, verifiableCredential, id, additionalProperties);
        }
    }
}
