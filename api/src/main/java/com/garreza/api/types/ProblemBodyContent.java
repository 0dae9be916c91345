/*
 * Carries a problem-details error about request body content: an HTTP status, a title, a content
 * type, and optional detail and instance strings. Callers build it through stages that require
 * status, then title, then contentType, after which _FinalStage offers the two optional strings
 * and build. Jackson uses the same Builder, matching the snake_case key content_type and
 * collecting unknown keys into additionalProperties. Equality and hashing cover the five named
 * fields and ignore additionalProperties.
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
 * Problem details error response about the body content.
 */
@JsonInclude(
        value = JsonInclude.Include.NON_EMPTY
)
@JsonDeserialize(
        builder = ProblemBodyContent.Builder.class
)
public final class ProblemBodyContent {
    /**
     * Primitive int, so a body without a status key deserializes as 0.
     */
    private final int status;

    private final String title;

    /**
     * Read and written under the JSON key content_type rather than the field name.
     */
    private final String contentType;

    /**
     * Optional.empty() when no detail is given, in which case NON_EMPTY leaves the detail key out
     * of the output.
     */
    private final Optional<String> detail;

    private final Optional<String> instance;

    /**
     * Unmatched JSON keys gathered by the builder's any-setter and emitted again by the
     * any-getter.
     */
    private final Map<String, Object> additionalProperties;

    private ProblemBodyContent(
            int status, 
            String title, 
            String contentType, 
            Optional<String> detail, 
            Optional<String> instance, 
            Map<String, Object> additionalProperties) {
        this.status = status;
        this.title = title;
        this.contentType = contentType;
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

    @JsonProperty("content_type")
    public String getContentType() {
        return contentType;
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
        return other instanceof ProblemBodyContent && equalTo((ProblemBodyContent) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ProblemBodyContent other) {
        // Compares status with == because it is a primitive, and the strings and Optionals by
        // content; a difference in additionalProperties alone still counts as equal.
        return status == other.status
                && title.equals(other.title)
                && contentType.equals(other.contentType)
                && detail.equals(other.detail)
                && instance.equals(other.instance);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equalTo compares, which keeps hashCode consistent with
        // equals.
        return Objects.hash(this.status, this.title, this.contentType, this.detail, this.instance);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Typed as StatusStage, so a fluent caller must supply status, title and contentType in that
     * order before build is reachable.
     */
    public static StatusStage builder() {
        return new Builder();
    }

    /**
     * The entry stage: either set status or copy every field from an existing instance with from.
     */
    public interface StatusStage {
        TitleStage status(int status);

        Builder from(ProblemBodyContent other);
    }

    public interface TitleStage {
        ContentTypeStage title(String title);
    }

    public interface ContentTypeStage {
        _FinalStage contentType(String contentType);
    }

    /**
     * Every optional setter returns _FinalStage, so detail and instance can be set in any order,
     * or skipped, before build.
     */
    public interface _FinalStage {
        ProblemBodyContent build();

        _FinalStage detail(Optional<String> detail);

        _FinalStage detail(String detail);

        _FinalStage instance(Optional<String> instance);

        _FinalStage instance(String instance);
    }

    /**
     * ignoreUnknown keeps unexpected keys from failing deserialization; the any-setter map
     * collects them instead.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements StatusStage, TitleStage, ContentTypeStage, _FinalStage {
        private int status;

        private String title;

        private String contentType;

        /**
         * Defaults to empty, so skipping instance or detail yields Optional.empty() rather than
         * null.
         */
        private Optional<String> instance = Optional.empty();

        private Optional<String> detail = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {
        }

        /**
         * Copies the five named fields through the staged setters but leaves additionalProperties
         * empty.
         */
        @Override
        public Builder from(ProblemBodyContent other) {
            status(other.getStatus());
            title(other.getTitle());
            contentType(other.getContentType());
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
        public ContentTypeStage title(String title) {
            this.title = title;
            return this;
        }

        @Override
        @JsonSetter("content_type")
        public _FinalStage contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * <p>The error instance.</p>
         */
        @Override
        public _FinalStage instance(String instance) {
            // Optional.of throws NullPointerException on null; clearing instance needs the
            // Optional overload.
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
            // With Nulls.SKIP, a JSON null for instance keeps the empty default instead of
            // assigning null.
            this.instance = instance;
            return this;
        }

        /**
         * <p>The error details.</p>
         */
        @Override
        public _FinalStage detail(String detail) {
            // Optional.of throws NullPointerException on null, so a null detail must be passed as
            // Optional.empty().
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
            // With Nulls.SKIP, a JSON null for detail leaves the previous value in place.
            this.detail = detail;
            return this;
        }

        @Override
        public ProblemBodyContent build() {
            // Unset required fields stay at their defaults: status 0, and title and contentType
            // null.
            return new ProblemBodyContent(status, title, contentType, detail, instance, additionalProperties);
        }
    }
}
