/* Stand-in for MSA's OAID library (com.bun.miitmdid): receives the result of MdidSdkHelper.InitSdk. */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
