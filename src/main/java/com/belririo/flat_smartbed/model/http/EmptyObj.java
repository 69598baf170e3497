/*
 * Declares no fields or methods; CustomRequest uses it for its diary field.
 */
package com.belririo.flat_smartbed.model.http;

public class EmptyObj {
}
