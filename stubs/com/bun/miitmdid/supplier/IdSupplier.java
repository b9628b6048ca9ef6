/* Stand-in for MSA's OAID library (com.bun.miitmdid): the handle through which the device ids are read. */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    /** Releases the handle once the ids have been read. */
    void shutDown();
}
