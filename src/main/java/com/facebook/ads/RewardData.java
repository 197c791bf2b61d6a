package com.facebook.ads;

import java.io.Serializable;

/**
 * Holds a user id and a currency name for a reward.
 */
public class RewardData implements Serializable {

  /**
   * Neither field is set in this class. Both go through default serialization with the object.
   */
  private String userId;
  private String currency;

  /**
   * Returns the user id.
   */
  public String getUserId() {
    return userId;
  }

  /**
   * Returns the currency name.
   */
  public String getCurrency() {
    return currency;
  }
}
