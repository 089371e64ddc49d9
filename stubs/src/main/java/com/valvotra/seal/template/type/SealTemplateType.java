/* Stand-in for the maker's seal library: the common type of personal and official seal shapes. */
package com.valvotra.seal.template.type;

public interface SealTemplateType {
}
