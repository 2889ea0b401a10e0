<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="dnq" uri="/WEB-INF/dnq.tld" %>
<%-- flat view: the message as text (MessagePresentationServlet: mpstate, mpaction) --%>
<form method="post" action="${mpaction.linkSubmitFlat}">
<%@ include file="MsgPresBar.jspf" %>
<textarea name="wf.FlatFormat" rows="25" cols="80"<c:if test="${not mpstate.MPSession.opMode.messageEditable}"> readonly="readonly"</c:if>><c:out value="${mpstate.MPSession.messageContent.contentFlat}"/></textarea>
</form>
