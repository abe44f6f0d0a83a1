package com.bravovel.nesw.client

/**
 * Client options; BonusTask only makes a builder.
 */
class Options {
    class Builder
}
