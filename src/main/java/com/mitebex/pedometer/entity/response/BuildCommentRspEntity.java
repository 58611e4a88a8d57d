/*
 * Empty response type with no fields or methods of its own.
 */
package com.mitebex.pedometer.entity.response;

public class BuildCommentRspEntity {
}
