/* Stand-in for AppLovin MAX (not served here): a load or display error. */
package com.applovin.mediation;

public interface MaxError {
}
