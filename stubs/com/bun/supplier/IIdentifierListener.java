/*
 * Stand-in for MSA's identifier listener, as HyMiitHelper implements it.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
