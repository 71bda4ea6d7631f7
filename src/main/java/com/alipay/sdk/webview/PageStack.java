/*
 * Wraps a Stack of e_2 entries; the stack is public, so callers push and pop on it directly.
 */
package com.alipay.sdk.webview;

import java.util.Stack;

public class PageStack {

    public Stack<e_2> history;

    public PageStack() {
        history = new Stack<e_2>();
    }

    public boolean isEmpty() {
        return history.isEmpty();
    }

}
