/*
 * Stand-in for MSA's identifier supplier (the MSA OAID SDK is not part of this project).
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
