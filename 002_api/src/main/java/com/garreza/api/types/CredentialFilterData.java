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
 * NON_EMPTY also suppresses an empty additional-properties map, so a filter with nothing set
 * serializes as an empty object.
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
    builder = CredentialFilterData.Builder.class
)
public final class CredentialFilterData {
  /**
   * Each filter field is Optional; an empty Optional means the filter is absent, and NON_EMPTY
   * inclusion leaves it out of the JSON entirely.
   */
  private final Optional<FilterUriOptional> holder;

  private final Optional<FilterUriOptional> id;

  private final Optional<FilterUriOptional> issuer;

  private final Optional<FilterTimestampOptional> validFrom;

  private final Optional<FilterTimestampOptional> validUntil;

  private final Map<String, Object> additionalProperties;

  private CredentialFilterData(Optional<FilterUriOptional> holder, Optional<FilterUriOptional> id,
      Optional<FilterUriOptional> issuer, Optional<FilterTimestampOptional> validFrom,
      Optional<FilterTimestampOptional> validUntil, Map<String, Object> additionalProperties) {
    this.holder = holder;
    this.id = id;
    this.issuer = issuer;
    this.validFrom = validFrom;
    this.validUntil = validUntil;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Filter for the credential holder ID
   */
  @JsonProperty("holder")
  public Optional<FilterUriOptional> getHolder() {
    return holder;
  }

  /**
   * @return Filter for the credential ID
   */
  @JsonProperty("id")
  public Optional<FilterUriOptional> getId() {
    return id;
  }

  /**
   * @return Filter for the credential issuer ID
   */
  @JsonProperty("issuer")
  public Optional<FilterUriOptional> getIssuer() {
    return issuer;
  }

  /**
   * @return Filter for valid from date
   */
  @JsonProperty("valid_from")
  public Optional<FilterTimestampOptional> getValidFrom() {
    return validFrom;
  }

  /**
   * @return Filter for valid until date
   */
  @JsonProperty("valid_until")
  public Optional<FilterTimestampOptional> getValidUntil() {
    return validUntil;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof CredentialFilterData && equalTo((CredentialFilterData) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * additionalProperties is deliberately not compared, so two filters differing only in unknown
   * JSON keys are equal; hashCode matches by also leaving it out.
   */
  private boolean equalTo(CredentialFilterData other) {
    return holder.equals(other.holder) && id.equals(other.id) && issuer.equals(other.issuer)
        && validFrom.equals(other.validFrom) && validUntil.equals(other.validUntil);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.holder, this.id, this.issuer, this.validFrom, this.validUntil);
  }

  @Override
  public String toString() {
    // Renders the JSON form via the shared mapper, so toString output follows the same inclusion
    // rules as serialization.
    return ObjectMappers.stringify(this);
  }

  public static Builder builder() {
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder {
    private Optional<FilterUriOptional> holder = Optional.empty();

    private Optional<FilterUriOptional> id = Optional.empty();

    private Optional<FilterUriOptional> issuer = Optional.empty();

    private Optional<FilterTimestampOptional> validFrom = Optional.empty();

    private Optional<FilterTimestampOptional> validUntil = Optional.empty();

    /**
     * Unknown JSON keys land here during deserialization and are written back out flat by the
     * JsonAnyGetter, so they survive a read-then-write round trip.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies only the five known filters; additional properties from the source are not carried
     * over, so a rebuilt copy drops unknown keys.
     */
    public Builder from(CredentialFilterData other) {
      holder(other.getHolder());
      id(other.getId());
      issuer(other.getIssuer());
      validFrom(other.getValidFrom());
      validUntil(other.getValidUntil());
      return this;
    }

    /**
     * Nulls.SKIP makes an explicit JSON null leave the field at Optional.empty() rather than
     * storing a null reference.
     */
    @JsonSetter(
        value = "holder",
        nulls = Nulls.SKIP
    )
    public Builder holder(Optional<FilterUriOptional> holder) {
      this.holder = holder;
      return this;
    }

    /**
     * Optional.of throws NullPointerException on null; pass Optional.empty() to the other overload
     * to clear a filter.
     */
    public Builder holder(FilterUriOptional holder) {
      this.holder = Optional.of(holder);
      return this;
    }

    @JsonSetter(
        value = "id",
        nulls = Nulls.SKIP
    )
    public Builder id(Optional<FilterUriOptional> id) {
      this.id = id;
      return this;
    }

    public Builder id(FilterUriOptional id) {
      this.id = Optional.of(id);
      return this;
    }

    @JsonSetter(
        value = "issuer",
        nulls = Nulls.SKIP
    )
    public Builder issuer(Optional<FilterUriOptional> issuer) {
      this.issuer = issuer;
      return this;
    }

    public Builder issuer(FilterUriOptional issuer) {
      this.issuer = Optional.of(issuer);
      return this;
    }

    @JsonSetter(
        value = "valid_from",
        nulls = Nulls.SKIP
    )
    public Builder validFrom(Optional<FilterTimestampOptional> validFrom) {
      this.validFrom = validFrom;
      return this;
    }

    public Builder validFrom(FilterTimestampOptional validFrom) {
      this.validFrom = Optional.of(validFrom);
      return this;
    }

    @JsonSetter(
        value = "valid_until",
        nulls = Nulls.SKIP
    )
    public Builder validUntil(Optional<FilterTimestampOptional> validUntil) {
      this.validUntil = validUntil;
      return this;
    }

    public Builder validUntil(FilterTimestampOptional validUntil) {
      this.validUntil = Optional.of(validUntil);
      return this;
    }

    public CredentialFilterData build() {
      // The builder's own map is handed over, so further use of this builder after build() would
      // change the built object's additional properties.
      return new CredentialFilterData(holder, id, issuer, validFrom, validUntil, additionalProperties);
    }
  }
}
