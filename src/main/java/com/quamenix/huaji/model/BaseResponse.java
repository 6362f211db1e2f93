package com.quamenix.huaji.model;

/**
 * Parent of the reply wrappers that carry their payload under jData.
 */
public class BaseResponse {
}
