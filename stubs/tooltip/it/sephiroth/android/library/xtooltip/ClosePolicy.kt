// Stand-in for xtooltip's ClosePolicy: whether a tap inside or outside closes the tooltip, and whether that tap is consumed.
package it.sephiroth.android.library.xtooltip

class ClosePolicy(val inside: Boolean, val outside: Boolean, val consume: Boolean) {

    class Builder {
        private var inside = false
        private var outside = false
        private var consume = false

        fun inside(value: Boolean) = apply { inside = value }

        fun outside(value: Boolean) = apply { outside = value }

        fun consume(value: Boolean) = apply { consume = value }

        fun build() = ClosePolicy(inside, outside, consume)
    }
}
