/*
 * Exposes five R.layout ids as public static final constants, each holding the same value as the
 * R.layout field it names.
 */
package com.miritra.the.it.solution.market.library;

final public class ResourceLayouts {
    public static final int activity_simple_tabs = R.layout.activity_simple_tabs;
    public static final int games_fragment = R.layout.games_fragment;
    public static final int hot_fragment = R.layout.hot_fragment;
    public static final int new_fragment = R.layout.new_fragment;
    public static final int tool_fragment = R.layout.tool_fragment;
}
