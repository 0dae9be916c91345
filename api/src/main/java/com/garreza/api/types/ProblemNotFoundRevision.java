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
 * Absent Optionals and an empty extra-field map are dropped on output, while int fields such as
 * status and expected are always written, even when 0.
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
        builder = ProblemNotFoundRevision.Builder.class
)
public final class ProblemNotFoundRevision {
    private final int status;

    private final String title;

    private final int expected;

    private final Resource actual;

    private final Optional<String> detail;

    private final Optional<String> instance;

    /**
     * Captures undeclared JSON fields for a read-then-write cycle; the same mutable map instance
     * the builder filled.
     */
    private final Map<String, Object> additionalProperties;

    private ProblemNotFoundRevision(int status, String title, int expected, Resource actual,
            Optional<String> detail, Optional<String> instance,
            Map<String, Object> additionalProperties) {
        this.status = status;
        this.title = title;
        this.expected = expected;
        this.actual = actual;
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

    @JsonProperty("expected")
    public int getExpected() {
        return expected;
    }

    @JsonProperty("actual")
    public Resource getActual() {
        return actual;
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
        // Equality ignores additionalProperties; only the six declared fields count.
        return other instanceof ProblemNotFoundRevision && equalTo((ProblemNotFoundRevision) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ProblemNotFoundRevision other) {
        // expected is compared by value; title and actual are dereferenced and throw
        // NullPointerException if JSON left them unset.
        return status == other.status
                && title.equals(other.title)
                && expected == other.expected
                && actual.equals(other.actual)
                && detail.equals(other.detail)
                && instance.equals(other.instance);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equalTo compares, so the equals/hashCode contract holds.
        return Objects.hash(this.status, this.title, this.expected, this.actual, this.detail, this.instance);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Stages run status, title, expected, actual, then build(); detail and instance are optional
     * extras on the final stage.
     */
    public static StatusStage builder() {
        return new Builder();
    }

    /**
     * Unrecognised JSON fields are collected by the any-setter rather than rejected.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements StatusStage, TitleStage, ExpectedStage, ActualStage, _FinalStage {
        private int status;

        private String title;

        private int expected;

        private Resource actual;

        /**
         * An empty default keeps an omitted "instance" from becoming null.
         */
        private Optional<String> instance = Optional.empty();

        private Optional<String> detail = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        @Override
        public Builder from(ProblemNotFoundRevision other) {
            status(other.getStatus());
            title(other.getTitle());
            expected(other.getExpected());
            actual(other.getActual());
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
        public ExpectedStage title(String title) {
            this.title = title;
            return this;
        }

        @Override
        @JsonSetter("expected")
        public ActualStage expected(int expected) {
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
         * <p>An identifier to a specific HTTP response pertaining to a given problem instance.</p>
         */
        @Override
        public _FinalStage instance(String instance) {
            // A null argument throws NullPointerException in Optional.of; clear the value through
            // the Optional overload.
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
        public ProblemNotFoundRevision build() {
            // No required-field checks: a missing expected or status becomes 0 and a missing
            // actual stays null. The map is handed over without a copy.
            return new ProblemNotFoundRevision(status, title, expected, actual, detail, instance, additionalProperties);
        }
    }

    public interface StatusStage {
        /**
         * <p>The standard HTTP status code set for a given problem.</p>
         * <p>The standard HTTP status code set for a given problem.</p>
         */
        TitleStage status(int status);

        Builder from(ProblemNotFoundRevision other);
    }

    public interface TitleStage {
        ExpectedStage title(String title);
    }

    public interface ExpectedStage {
        ActualStage expected(int expected);
    }

    public interface ActualStage {
        _FinalStage actual(Resource actual);
    }

    public interface _FinalStage {
        ProblemNotFoundRevision build();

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
