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
 * Empty Optionals and an empty extra-field map are omitted from JSON, but status and position are
 * ints and are written even as 0.
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
        builder = ProblemNullUnicode.Builder.class
)
public final class ProblemNullUnicode {
    private final int status;

    private final String title;

    private final HttpRequestPart location;

    private final int position;

    private final Optional<String> detail;

    private final Optional<String> instance;

    /**
     * Undeclared JSON fields end up here so a read-then-write cycle keeps them; it is the
     * builder's mutable map itself.
     */
    private final Map<String, Object> additionalProperties;

    private ProblemNullUnicode(int status, String title, HttpRequestPart location, int position,
            Optional<String> detail, Optional<String> instance,
            Map<String, Object> additionalProperties) {
        this.status = status;
        this.title = title;
        this.location = location;
        this.position = position;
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

    @JsonProperty("location")
    public HttpRequestPart getLocation() {
        return location;
    }

    @JsonProperty("position")
    public int getPosition() {
        return position;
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
        // additionalProperties take no part in equality.
        return other instanceof ProblemNullUnicode && equalTo((ProblemNullUnicode) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ProblemNullUnicode other) {
        // title and location are dereferenced and throw NullPointerException when they were never
        // set.
        return status == other.status
                && title.equals(other.title)
                && location.equals(other.location)
                && position == other.position
                && detail.equals(other.detail)
                && instance.equals(other.instance);
    }

    @Override
    public int hashCode() {
        // Matches the field set of equalTo so equal instances hash alike.
        return Objects.hash(this.status, this.title, this.location, this.position, this.detail, this.instance);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Order is fixed as status, title, location, position before build(); detail and instance may
     * follow in any order.
     */
    public static StatusStage builder() {
        return new Builder();
    }

    /**
     * Unknown JSON fields go to the any-setter map instead of causing an error.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements StatusStage, TitleStage, LocationStage, PositionStage, _FinalStage {
        private int status;

        private String title;

        private HttpRequestPart location;

        private int position;

        /**
         * Empty default so an absent "instance" is Optional.empty(), not null.
         */
        private Optional<String> instance = Optional.empty();

        private Optional<String> detail = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        @Override
        public Builder from(ProblemNullUnicode other) {
            status(other.getStatus());
            title(other.getTitle());
            location(other.getLocation());
            position(other.getPosition());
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
        public LocationStage title(String title) {
            this.title = title;
            return this;
        }

        @Override
        @JsonSetter("location")
        public PositionStage location(HttpRequestPart location) {
            this.location = location;
            return this;
        }

        @Override
        @JsonSetter("position")
        public _FinalStage position(int position) {
            this.position = position;
            return this;
        }

        /**
         * <p>An identifier to a specific HTTP response pertaining to a given problem instance.</p>
         */
        @Override
        public _FinalStage instance(String instance) {
            // Optional.of throws on null; use the Optional overload to leave the value empty.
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
        public ProblemNullUnicode build() {
            // Nothing is validated: an omitted position or status becomes 0 and an omitted
            // location stays null. The map is passed on uncopied.
            return new ProblemNullUnicode(status, title, location, position, detail, instance, additionalProperties);
        }
    }

    public interface StatusStage {
        /**
         * <p>The standard HTTP status code set for a given problem.</p>
         * <p>The standard HTTP status code set for a given problem.</p>
         */
        TitleStage status(int status);

        Builder from(ProblemNullUnicode other);
    }

    public interface TitleStage {
        LocationStage title(String title);
    }

    public interface LocationStage {
        PositionStage location(HttpRequestPart location);
    }

    public interface PositionStage {
        _FinalStage position(int position);
    }

    public interface _FinalStage {
        ProblemNullUnicode build();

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
