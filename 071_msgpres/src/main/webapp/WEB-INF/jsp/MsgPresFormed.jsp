<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.dnq.mpres.MPRendering,com.ibm.dnq.web.msgpres.ServletMarkupTarget" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="dnq" uri="/WEB-INF/dnq.tld" %>
<%-- formed view: the fields of the message (MessagePresentationServlet: mpstate, mpaction, mprend) --%>
<form method="post" action="${mpaction.linkSubmitFormed}">
<%@ include file="MsgPresBar.jspf" %>
<div class="formed"><% MPRendering mpr = (MPRendering) request.getAttribute("mprend");
if (mpr != null) { mpr.generateMarkup(new ServletMarkupTarget(request, response, out, "/images")); } %></div>
<input type="hidden" name="wf.InstanceID.catch" value="${mprend.instanceID}"/>
</form>
