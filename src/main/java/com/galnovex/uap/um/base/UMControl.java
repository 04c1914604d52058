package com.galnovex.uap.um.base;

/**
 * A framework control: a UMThirdControl that the framework's own windows build.
 */
public interface UMControl extends UMThirdControl {
}
