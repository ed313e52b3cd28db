package com.lanberia.library_base

/** Marks classes whose members keep their names (data read by Gson and Room). */
interface INoProguard
