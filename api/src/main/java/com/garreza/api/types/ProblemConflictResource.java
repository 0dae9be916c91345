/*
 * Describes a resource-conflict error: an HTTP status, a title, a problem type, an expected
 * string, the actual Resource, and optional detail and instance strings. The staged builder
 * requires status, title, type, expected and actual in that order; _FinalStage then allows detail,
 * instance and build. Jackson deserializes through the same Builder and stores unrecognized keys
 * in additionalProperties. Equality and hashing span the seven named fields, so two conflicts that
 * differ only in extra keys compare equal.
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

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Resource conflict error response.
 */
@JsonInclude(
        value = JsonInclude.Include.NON_EMPTY
)
@JsonDeserialize(
        builder = ProblemConflictResource.Builder.class
)
public final class ProblemConflictResource {
    /**
     * Primitive int, so JSON without a status key builds with 0.
     */
    private final int status;

    private final String title;

    private final String type;

    /**
     * A plain string compared with equals in equalTo, unlike actual, which is a Resource object.
     */
    private final String expected;

    /**
     * Compared through Resource's own equals, so how deep the comparison goes depends on that
     * type.
     */
    private final Resource actual;

    private final Optional<String> detail;

    /**
     * Optional.empty() when no instance is supplied, and NON_EMPTY then omits the instance key.
     */
    private final Optional<String> instance;

    /**
     * Extra JSON keys held for round-tripping through the any-getter; they are left out of equals
     * and hashCode.
     */
    private final Map<String, Object> additionalProperties;

    private ProblemConflictResource(
            int status, 
            String title, 
            String type, 
            String expected, 
            Resource actual, 
            Optional<String> detail, 
            Optional<String> instance, 
            Map<String, Object> additionalProperties) {
        this.status = status;
        this.title = title;
        this.type = type;
        this.expected = expected;
        this.actual = actual;
        this.detail = detail;
        this.instance = instance;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return The HTTP status code.
     */
    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    /**
     * @return The error title.
     */
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    /**
     * @return The problem type.
     */
    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("expected")
    public String getExpected() {
        return expected;
    }

    @JsonProperty("actual")
    public Resource getActual() {
        return actual;
    }

    /**
     * @return The error details.
     */
    @JsonProperty("detail")
    public Optional<String> getDetail() {
        return detail;
    }

    /**
     * @return The error instance.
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
        return other instanceof ProblemConflictResource && equalTo((ProblemConflictResource) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ProblemConflictResource other) {
        // Checks status first as a primitive and then six object fields by content, stopping at
        // the first mismatch.
        return status == other.status
                && title.equals(other.title)
                && type.equals(other.type)
                && expected.equals(other.expected)
                && actual.equals(other.actual)
                && detail.equals(other.detail)
                && instance.equals(other.instance);
    }

    @Override
    public int hashCode() {
        // Covers the same seven fields as equalTo, so equal objects share a hash code.
        return Objects.hash(this.status, this.title, this.type, this.expected, this.actual, this.detail, this.instance);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Typed as StatusStage, so the compiler forces status, title, type, expected and actual in
     * that order; for example builder().status(409).title(t) compiles, but builder().title(t) does
     * not.
     */
    public static StatusStage builder() {
        return new Builder();
    }

    public interface StatusStage {
        TitleStage status(int status);

        /**
         * Bypasses the required stages by copying an existing instance into a fresh Builder.
         */
        Builder from(ProblemConflictResource other);
    }

    public interface TitleStage {
        TypeStage title(String title);
    }

    public interface TypeStage {
        ExpectedStage type(String type);
    }

    public interface ExpectedStage {
        ActualStage expected(String expected);
    }

    /**
     * The last required stage, whose setter is the only way into _FinalStage.
     */
    public interface ActualStage {
        _FinalStage actual(Resource actual);
    }

    /**
     * Reachable only after actual is set; the optional setters here all return _FinalStage and can
     * be chained in any order.
     */
    public interface _FinalStage {
        ProblemConflictResource build();

        _FinalStage detail(Optional<String> detail);

        _FinalStage detail(String detail);

        _FinalStage instance(Optional<String> instance);

        _FinalStage instance(String instance);
    }

    /**
     * A single class implements all six stages, so each setter returns this under the next stage's
     * type; ignoreUnknown lets the any-setter take unrecognized keys instead of failing.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements StatusStage, TitleStage, TypeStage, ExpectedStage, ActualStage, _FinalStage {
        private int status;

        private String title;

        private String type;

        private String expected;

        private Resource actual;

        /**
         * Defaults to empty, so leaving instance or detail unset yields Optional.empty() rather
         * than null.
         */
        private Optional<String> instance = Optional.empty();

        private Optional<String> detail = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {
        }

        /**
         * Replays every named field through the stage setters in order; additionalProperties is
         * not carried over.
         */
        @Override
        public Builder from(ProblemConflictResource other) {
            status(other.getStatus());
            title(other.getTitle());
            type(other.getType());
            expected(other.getExpected());
            actual(other.getActual());
            detail(other.getDetail());
            instance(other.getInstance());
            return this;
        }

        /**
         * <p>The HTTP status code.</p>
         */
        @Override
        @JsonSetter("status")
        public TitleStage status(int status) {
            this.status = status;
            return this;
        }

        /**
         * <p>The error title.</p>
         */
        @Override
        @JsonSetter("title")
        public TypeStage title(String title) {
            this.title = title;
            return this;
        }

        /**
         * <p>The problem type.</p>
         */
        @Override
        @JsonSetter("type")
        public ExpectedStage type(String type) {
            this.type = type;
            return this;
        }

        @Override
        @JsonSetter("expected")
        public ActualStage expected(String expected) {
            this.expected = expected;
            return this;
        }

        @Override
        @JsonSetter("actual")
        public _FinalStage actual(Resource actual) {
            this.actual = actual;
            return this;
        }

        /**
         * <p>The error instance.</p>
         */
        @Override
        public _FinalStage instance(String instance) {
            // Optional.of throws NullPointerException on null, so use the Optional overload to
            // clear instance.
            this.instance = Optional.of(instance);
            return this;
        }

        /**
         * <p>The error instance.</p>
         */
        @Override
        @JsonSetter(
                value = "instance",
                nulls = Nulls.SKIP
        )
        public _FinalStage instance(Optional<String> instance) {
            // Jackson binds instance here, and Nulls.SKIP keeps the empty default when the JSON
            // value is null.
            this.instance = instance;
            return this;
        }

        /**
         * <p>The error details.</p>
         */
        @Override
        public _FinalStage detail(String detail) {
            // Optional.of throws NullPointerException on null; a missing detail should go through
            // the Optional overload.
            this.detail = Optional.of(detail);
            return this;
        }

        /**
         * <p>The error details.</p>
         */
        @Override
        @JsonSetter(
                value = "detail",
                nulls = Nulls.SKIP
        )
        public _FinalStage detail(Optional<String> detail) {
            // Jackson binds detail here, and Nulls.SKIP means a JSON null never overwrites the
            // current value.
            this.detail = detail;
            return this;
        }

        @Override
        public ProblemConflictResource build() {
            // Fields that Jackson never set remain at their defaults: status 0, and title, type,
            // expected and actual null.
            return new ProblemConflictResource(status, title, type, expected, actual, detail, instance, additionalProperties);
        }
    }
}
