package com.velralio.rits.ps.app.component;

//空类
class EmptyMarkerA {

}
