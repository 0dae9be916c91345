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
 * Unset optionals and an empty additional-properties map are left out of the JSON; status 0 is
 * still written, because Include.NON_EMPTY only drops absent Optionals, empty strings, empty
 * collections and nulls.
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
        builder = ProblemNotFoundResource.Builder.class
)
public final class ProblemNotFoundResource {
    private final int status;

    private final String title;

    private final ResourceKind kind;

    private final String id;

    private final Optional<String> detail;

    private final Optional<String> instance;

    /**
     * Keeps fields the class does not declare, so a read followed by a write keeps them; it is the
     * builder's own mutable map.
     */
    private final Map<String, Object> additionalProperties;

    private ProblemNotFoundResource(int status, String title, ResourceKind kind, String id,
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
        // additionalProperties are outside equality, so problems differing only in unknown fields
        // are equal.
        return other instanceof ProblemNotFoundResource && equalTo((ProblemNotFoundResource) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ProblemNotFoundResource other) {
        // A null title, kind or id, possible when JSON omits them, makes this throw
        // NullPointerException.
        return status == other.status
                && title.equals(other.title)
                && kind.equals(other.kind)
                && id.equals(other.id)
                && detail.equals(other.detail)
                && instance.equals(other.instance);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields equalTo compares, keeping equal objects' hashes equal.
        return Objects.hash(this.status, this.title, this.kind, this.id, this.detail, this.instance);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * The staged interfaces force status, title, kind and id in that order before build(); detail
     * and instance are optional and unordered.
     */
    public static StatusStage builder() {
        return new Builder();
    }

    /**
     * Unknown JSON fields are accepted and routed to the any-setter map instead of failing.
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
         * An absent "instance" in JSON therefore stays Optional.empty(), never null.
         */
        private Optional<String> instance = Optional.empty();

        private Optional<String> detail = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        @Override
        public Builder from(ProblemNotFoundResource other) {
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
            // Optional.of rejects null with NullPointerException; pass Optional.empty() to the
            // other overload to clear the value.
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
        public ProblemNotFoundResource build() {
            // Required fields are not validated: status defaults to 0 and unset references stay
            // null. The map is shared, not copied.
            return new ProblemNotFoundResource(status, title, kind, id, detail, instance, additionalProperties);
        }
    }

    public interface StatusStage {
        /**
         * <p>The standard HTTP status code set for a given problem.</p>
         * <p>The standard HTTP status code set for a given problem.</p>
         */
        TitleStage status(int status);

        Builder from(ProblemNotFoundResource other);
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
        ProblemNotFoundResource build();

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
