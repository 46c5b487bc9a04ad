package com.teldero.adapter;

/**
 * 占位类
 */
class EmptyPlaceholder {
}
