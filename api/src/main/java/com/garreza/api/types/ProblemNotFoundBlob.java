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

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Unset optionals and an empty additional-properties map are left out of the JSON; status 0 is not
 * treated as empty, because Include.NON_EMPTY only drops absent Optionals, empty strings, empty
 * collections and nulls.
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
        builder = ProblemNotFoundBlob.Builder.class
)
public final class ProblemNotFoundBlob {
    private final int status;

    private final String title;

    private final ResourceKind kind;

    private final String id;

    private final Optional<String> detail;

    private final Optional<String> instance;

    /**
     * Holds JSON fields with no matching property, so they survive a read followed by a write; it
     * is shared with the builder's map and is mutable.
     */
    private final Map<String, Object> additionalProperties;

    private ProblemNotFoundBlob(int status, String title, ResourceKind kind, String id,
            Optional<String> detail, Optional<String> instance,
            Map<String, Object> additionalProperties) {
        this.status = status;
        this.title = title;
        this.kind = kind;
        this.id = id;
        this.detail = detail;
        this.instance = instance;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return The standard HTTP status code set for a given problem.
     */
    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("kind")
    public ResourceKind getKind() {
        return kind;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * @return Any details or specifics about the nature of the given problem instance.
     */
    @JsonProperty("detail")
    public Optional<String> getDetail() {
        return detail;
    }

    /**
     * @return An identifier to a specific HTTP response pertaining to a given problem instance.
     */
    @JsonProperty("instance")
    public Optional<String> getInstance() {
        return instance;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // equals and hashCode ignore additionalProperties, so two problems that differ only in
        // unknown fields compare equal.
        return other instanceof ProblemNotFoundBlob && equalTo((ProblemNotFoundBlob) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ProblemNotFoundBlob other) {
        // Throws NullPointerException when title, kind or id is null, which the builder allows if
        // JSON omits them.
        return status == other.status
                && title.equals(other.title)
                && kind.equals(other.kind)
                && id.equals(other.id)
                && detail.equals(other.detail)
                && instance.equals(other.instance);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equalTo, so equal objects hash alike.
        return Objects.hash(this.status, this.title, this.kind, this.id, this.detail, this.instance);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * The builder enforces the order status, title, kind, id before build() can be reached; detail
     * and instance may then be set in any order.
     */
    public static StatusStage builder() {
        return new Builder();
    }

    /**
     * Unknown JSON fields do not fail deserialization; the any-setter below collects them.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements StatusStage, TitleStage, KindStage, IdStage, _FinalStage {
        private int status;

        private String title;

        private ResourceKind kind;

        private String id;

        /**
         * Starting empty means an absent "instance" field yields Optional.empty() rather than
         * null.
         */
        private Optional<String> instance = Optional.empty();

        private Optional<String> detail = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        @Override
        public Builder from(ProblemNotFoundBlob other) {
            status(other.getStatus());
            title(other.getTitle());
            kind(other.getKind());
            id(other.getId());
            detail(other.getDetail());
            instance(other.getInstance());
            return this;
        }

        /**
         * <p>The standard HTTP status code set for a given problem.</p>
         * <p>The standard HTTP status code set for a given problem.</p>
         */
        @Override
        @JsonSetter("status")
        public TitleStage status(int status) {
            this.status = status;
            return this;
        }

        @Override
        @JsonSetter("title")
        public KindStage title(String title) {
            this.title = title;
            return this;
        }

        @Override
        @JsonSetter("kind")
        public IdStage kind(ResourceKind kind) {
            this.kind = kind;
            return this;
        }

        @Override
        @JsonSetter("id")
        public _FinalStage id(String id) {
            this.id = id;
            return this;
        }

        /**
         * <p>An identifier to a specific HTTP response pertaining to a given problem instance.</p>
         */
        @Override
        public _FinalStage instance(String instance) {
            // Optional.of throws NullPointerException on null; use the Optional overload to clear
            // the value.
            this.instance = Optional.of(instance);
            return this;
        }

        /**
         * <p>An identifier to a specific HTTP response pertaining to a given problem instance.</p>
         */
        @Override
        @JsonSetter(
                value = "instance",
                nulls = Nulls.SKIP
        )
        public _FinalStage instance(Optional<String> instance) {
            this.instance = instance;
            return this;
        }

        /**
         * <p>Any details or specifics about the nature of the given problem instance.</p>
         */
        @Override
        public _FinalStage detail(String detail) {
            this.detail = Optional.of(detail);
            return this;
        }

        /**
         * <p>Any details or specifics about the nature of the given problem instance.</p>
         */
        @Override
        @JsonSetter(
                value = "detail",
                nulls = Nulls.SKIP
        )
        public _FinalStage detail(Optional<String> detail) {
            this.detail = detail;
            return this;
        }

        @Override
        public ProblemNotFoundBlob build() {
            // Nothing checks required fields; a missing status builds as 0 and missing references
            // stay null. The map is passed without copying.
            return new ProblemNotFoundBlob(status, title, kind, id, detail, instance, additionalProperties);
        }
    }

    public interface StatusStage {
        /**
         * <p>The standard HTTP status code set for a given problem.</p>
         * <p>The standard HTTP status code set for a given problem.</p>
         */
        TitleStage status(int status);

        Builder from(ProblemNotFoundBlob other);
    }

    public interface TitleStage {
        KindStage title(String title);
    }

    public interface KindStage {
        IdStage kind(ResourceKind kind);
    }

    public interface IdStage {
        _FinalStage id(String id);
    }

    public interface _FinalStage {
        ProblemNotFoundBlob build();

        /**
         * <p>An identifier to a specific HTTP response pertaining to a given problem instance.</p>
         */
        _FinalStage instance(Optional<String> instance);

        /**
         * <p>An identifier to a specific HTTP response pertaining to a given problem instance.</p>
         */
        _FinalStage instance(String instance);

        /**
         * <p>Any details or specifics about the nature of the given problem instance.</p>
         */
        _FinalStage detail(Optional<String> detail);

        /**
         * <p>Any details or specifics about the nature of the given problem instance.</p>
         */
        _FinalStage detail(String detail);
    }
}
