// Stand-in for the legacy Fyber SDK's AdResultFactory (ad SDK, not in the tree): type only.
package com.fyber.results;

public final class AdResultFactory {
    public abstract static class Builder<R extends AdResult, B extends Builder<R, B>> {
    }
}
