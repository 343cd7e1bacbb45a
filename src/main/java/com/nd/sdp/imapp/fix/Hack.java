package com.nd.sdp.imapp.fix;

/**
 * Hot-fix marker class. Every class of the app names it in a branch that never runs, so that each
 * class refers to a class of another dex and is not pre-verified; it holds no code of its own.
 */
public class Hack {
}
