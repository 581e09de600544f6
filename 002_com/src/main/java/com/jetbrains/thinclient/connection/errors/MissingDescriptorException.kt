package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.model.ProductInfo

/** No licensing descriptor is known for the host's product. */
class MissingDescriptorException(productInfo: ProductInfo) : Exception("no product descriptor for $productInfo")
