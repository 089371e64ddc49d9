/*
 * Hash-sign body with the setters unchanged, sent to the simple hash-sign API.
 */
package com.valvotra.esign.sdk.tech.impl.model;

public class SimpleHashSignModel extends HashSignModel {

    public SimpleHashSignModel() {
        super("techSimpleSignHashUrlNew");
    }
}
